/*
 * Holds one row of money-move data for a category, built from a V8 JavaScript object. The
 * companion factory reads each property by name and passes it to the constructor. equals, hashCode
 * and toString cover the ViewState base fields plus every row field, so two rows are equal only
 * when all of them match. accessibilityLabel is the only nullable field.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

import java.lang.reflect.InvocationTargetException

open class CategoryMovesRowViewState (
    override val identifier: String,
    override val type: ViewStateModelType,
    open val amountMoved: ThemedCurrencyAmount,
    open val moneyWasMovedIntoThisCategory: Boolean,
    open val fromCategoryName: String,
    open val toCategoryName: String,
    open val moveSourceImageDescriptor: ViewStateModelImageDescriptor,
    open val accessibilityLabel: String?
) : ViewState(identifier, type) {

    @Suppress("ComplexMethod")
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact runtime classes means an instance of a subclass of this open class never
        // equals a plain instance, which keeps equals symmetric.
        if (javaClass != other?.javaClass) return false

        other as CategoryMovesRowViewState

        // ViewState's own equality handles the inherited fields first, so both levels must agree.
        return super.equals(other) &&
                amountMoved == other.amountMoved &&
                moneyWasMovedIntoThisCategory == other.moneyWasMovedIntoThisCategory &&
                fromCategoryName == other.fromCategoryName &&
                toCategoryName == other.toCategoryName &&
                moveSourceImageDescriptor == other.moveSourceImageDescriptor &&
                accessibilityLabel == other.accessibilityLabel
    }

    override fun hashCode(): Int {
        // Starting from the base hash keeps hashCode consistent with equals, which also defers to
        // the base class.
        var result = super.hashCode()
        result = 31 * result + amountMoved.hashCode()
        result = 31 * result + moneyWasMovedIntoThisCategory.hashCode()
        result = 31 * result + fromCategoryName.hashCode()
        result = 31 * result + toCategoryName.hashCode()
        result = 31 * result + moveSourceImageDescriptor.hashCode()
        // A null label contributes 0, so two rows whose labels are both null still hash alike.
        result = 31 * result + (accessibilityLabel?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "CategoryMovesRowViewState(" +
                "identifier=$identifier, " +
                "type=$type, " +
                "amountMoved=$amountMoved, " +
                "moneyWasMovedIntoThisCategory=$moneyWasMovedIntoThisCategory, " +
                "fromCategoryName=$fromCategoryName, " +
                "toCategoryName=$toCategoryName, " +
                "moveSourceImageDescriptor=$moveSourceImageDescriptor, " +
                "accessibilityLabel=$accessibilityLabel" +
                ")"

    companion object : DataClassFactory<CategoryMovesRowViewState> {
        @JvmStatic
        @Throws(IllegalAccessException::class, InvocationTargetException::class)
        override fun fromV8Object(v8Object: V8Object): CategoryMovesRowViewState {
            // Each key string must match the JavaScript property name exactly; only
            // accessibilityLabel goes through getNullable, so an absent label becomes null.
            return CategoryMovesRowViewState (
                identifier = v8Object.getString("identifier"),
                type = ViewStateModelType.fromV8Object(v8Object, "type"),
                amountMoved = v8Object.getThemedCurrencyAmount("amountMoved"),
                moneyWasMovedIntoThisCategory = v8Object.getBoolean("moneyWasMovedIntoThisCategory"),
                fromCategoryName = v8Object.getString("fromCategoryName"),
                toCategoryName = v8Object.getString("toCategoryName"),
                moveSourceImageDescriptor = ViewStateModelImageDescriptor.fromV8Object(v8Object, "moveSourceImageDescriptor"),
                accessibilityLabel = v8Object.getNullable("accessibilityLabel", V8Object::getString)
            )
        }
    }
}
