/*
 * Holds a read-only snapshot of one recent-moves row, built from a V8Object by the companion's
 * fromV8Object. That factory reads each property by name and converts the nested buttons, amount
 * and image descriptor. Two snapshots are equal only if ViewState's own check passes and each
 * field declared here matches. The image descriptor is compared by reference, while the other
 * fields use equals. hashCode folds in the same fields, so equal snapshots hash alike.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import java.lang.reflect.InvocationTargetException

open class RecentMovesRowBaseViewState(
    override val identifier: String,
    override val type: ViewStateModelType,
    open val amountMoved: ThemedCurrencyAmount,
    open val fromCategoryButton: RecentMovesButtonViewState,
    open val toCategoryButton: RecentMovesButtonViewState,
    open val moveSourceImageDescriptor: ViewStateModelImageDescriptor,
    open val budgetMonthLabel: String?,
    open val shouldShowBottomDivider: Boolean,
    open val accessibilityLabel: String?
) : ViewState(identifier, type) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so a subclass instance never equals a base
        // instance even when all fields match.
        if (javaClass != other?.javaClass) return false

        other as RecentMovesRowBaseViewState

        // Lets ViewState compare its own part before the fields added here are checked.
        if (!super.equals(other)) return false
        if (amountMoved != other.amountMoved) return false
        if (fromCategoryButton != other.fromCategoryButton) return false
        if (toCategoryButton != other.toCategoryButton) return false
        if (moveSourceImageDescriptor !== other.moveSourceImageDescriptor) return false
        if (budgetMonthLabel != other.budgetMonthLabel) return false
        if (shouldShowBottomDivider != other.shouldShowBottomDivider) return false
        if (accessibilityLabel != other.accessibilityLabel) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from ViewState's hash and mixes in each field with multiplier 31; a null label
        // adds 0.
        var result = super.hashCode()
        result = 31 * result + amountMoved.hashCode()
        result = 31 * result + fromCategoryButton.hashCode()
        result = 31 * result + toCategoryButton.hashCode()
        result = 31 * result + moveSourceImageDescriptor.hashCode()
        result = 31 * result + (budgetMonthLabel?.hashCode() ?: 0)
        result = 31 * result + shouldShowBottomDivider.hashCode()
        result = 31 * result + (accessibilityLabel?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The class name is fixed text, so subclasses print as this base name unless they override
        // toString.
        return "RecentMovesRowBaseViewState(identifier=$identifier, type=$type, amountMoved=$amountMoved, fromCategoryButton=$fromCategoryButton, toCategoryButton=$toCategoryButton, moveSourceImageDescriptor=$moveSourceImageDescriptor, budgetMonthLabel=$budgetMonthLabel, shouldShowBottomDivider=$shouldShowBottomDivider, accessibilityLabel=$accessibilityLabel)"
    }

    companion object : DataClassFactory<RecentMovesRowBaseViewState> {
        /**
         * Java callers reach this as a static method and must handle the declared reflection
         * exceptions. A button whose converted view state is another type fails its cast with
         * ClassCastException.
         */
        @JvmStatic
        @Throws(IllegalAccessException::class, InvocationTargetException::class)
        override fun fromV8Object(v8Object: V8Object) = RecentMovesRowBaseViewState(
            v8Object.getString("identifier"),
            ViewStateModelType.fromV8Object(v8Object, "type"),
            v8Object.getThemedCurrencyAmount("amountMoved"),
            v8Object.getObject("fromCategoryButton").toViewState() as RecentMovesButtonViewState,
            v8Object.getObject("toCategoryButton").toViewState() as RecentMovesButtonViewState,
            ViewStateModelImageDescriptor.fromV8Object(v8Object, "moveSourceImageDescriptor"),
            v8Object.getNullable("budgetMonthLabel", V8Object::getString),
            v8Object.getBoolean("shouldShowBottomDivider"),
            v8Object.getNullable("accessibilityLabel", V8Object::getString)
        )
    }

}
