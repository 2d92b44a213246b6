/*
 * Holds an immutable row view state for a group of recent category moves, built from a JS object
 * by the companion's fromV8Object. Each constructor value is also forwarded to
 * RecentMovesRowBaseViewState, whose matching properties it overrides. Each field reads the JS
 * property of the same name.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import java.lang.reflect.InvocationTargetException

open class RecentMovesGroupRowViewState(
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
    companion object : DataClassFactory<RecentMovesGroupRowViewState> {
        @JvmStatic
        @Throws(IllegalAccessException::class, InvocationTargetException::class)
        override fun fromV8Object(v8Object: V8Object) = RecentMovesGroupRowViewState(
            v8Object.getString("identifier"),
            ViewStateModelType.fromV8Object(v8Object, "type"),
            v8Object.getThemedCurrencyAmount("amountMoved"),
            v8Object.getObject("fromCategoryButton").toViewState() as RecentMovesButtonViewState,
            v8Object.getObject("toCategoryButton").toViewState() as RecentMovesButtonViewState,
            ViewStateModelImageDescriptor.fromV8Object(
                v8Object,
                "moveSourceImageDescriptor"
            ),
            v8Object.getNullable("budgetMonthLabel") {
                    obj, name -> obj.getString(name)
            },
            v8Object.getBoolean("shouldShowBottomDivider"),
            v8Object.getNullable("accessibilityLabel") {
                    obj, name -> obj.getString(name)
            }
        )
    }
}
