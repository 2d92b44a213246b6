/*
 * Builds a recent-moves row view state from a JavaScript object held in V8. The companion's
 * factory reads each field by its key. Nested button objects are turned into view states and cast
 * to the button type. All values then go, in the same order, to the constructor, which forwards
 * them unchanged to the base class. No value is changed between reading and building.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import java.lang.reflect.InvocationTargetException

open class RecentMovesRowViewState(
    override val identifier: String,
    override val type: ViewStateModelType,
    override val amountMoved: ThemedCurrencyAmount,
    override val fromCategoryButton: RecentMovesButtonViewState,
    override val toCategoryButton: RecentMovesButtonViewState,
    override val moveSourceImageDescriptor: ViewStateModelImageDescriptor,
    override val budgetMonthLabel: String?,
    override val shouldShowBottomDivider: Boolean,
    override val accessibilityLabel: String?
) : RecentMovesRowBaseViewState(
    identifier,
    type,
    amountMoved,
    fromCategoryButton,
    toCategoryButton,
    moveSourceImageDescriptor,
    budgetMonthLabel,
    shouldShowBottomDivider,
    accessibilityLabel
) {
    companion object : DataClassFactory<RecentMovesRowViewState> {
        @JvmStatic
        @Throws(IllegalAccessException::class, InvocationTargetException::class)
        override fun fromV8Object(v8Object: V8Object): RecentMovesRowViewState {
            val identifier = v8Object.getString("identifier")
            val type = ViewStateModelType.fromV8Object(v8Object, "type")
            val amountMoved = v8Object.getThemedCurrencyAmount("amountMoved")
            // The nested object is converted through toViewState and then cast, so a JavaScript
            // value of any other view-state type fails here with a ClassCastException. The same
            // holds for the to-button on the next line.
            val fromCategoryButton = v8Object.getObject("fromCategoryButton").toViewState() as RecentMovesButtonViewState
            val toCategoryButton = v8Object.getObject("toCategoryButton").toViewState() as RecentMovesButtonViewState
            val moveSourceImageDescriptor = ViewStateModelImageDescriptor.fromV8Object(v8Object, "moveSourceImageDescriptor")
            // Unlike the other fields, this label may be null. getNullable receives a reader
            // lambda, and the value is read as a string only through that lambda. The
            // accessibility label below is read the same way.
            val budgetMonthLabel = v8Object.getNullable<String>("budgetMonthLabel") { obj, key ->
                obj.getString(key)
            }
            val shouldShowBottomDivider = v8Object.getBoolean("shouldShowBottomDivider")
            val accessibilityLabel = v8Object.getNullable<String>("accessibilityLabel") { obj, key ->
                obj.getString(key)
            }
            // Arguments are passed positionally, so their order must match the constructor's
            // parameter order.
            return RecentMovesRowViewState(
                identifier,
                type,
                amountMoved,
                fromCategoryButton,
                toCategoryButton,
                moveSourceImageDescriptor,
                budgetMonthLabel,
                shouldShowBottomDivider,
                accessibilityLabel
            )
        }
    }
}
