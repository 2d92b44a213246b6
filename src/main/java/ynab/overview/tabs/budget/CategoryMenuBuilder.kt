/*
 * Builds the context menu for one budget category as an ordered list of entries. Each entry pairs
 * a title, an icon and the CategoryAction to dispatch. Optional entries are produced as null and
 * dropped by listOfNotNull, so the number of entries varies with the flags while the remaining
 * entries keep a fixed order.
 */
package ynab.overview.tabs.budget

import app.category.CategoryAction
import app.category.CategoryMenuItemViewState
import app.category.CategoryMenuViewState
import app.keys.DrawableResources
import ynab.app.StringIds2
import ynab.uicomponents.UiStringIds

object CategoryMenuBuilder {

    /**
     * isVelbeRio adds an assign-money entry first and switches the add-transaction entry's title
     * and icon. canTargetBeSnoozed adds a snooze toggle, and canBePinned takes precedence over
     * canBeUnpinned. With every flag false the menu has five entries; with every flag true it has
     * eight.
     */
    fun buildMenu(
        categoryId: String,
        categoryName: String,
        viewStateId: String,
        isVelbeRio: Boolean,
        canBePinned: Boolean,
        canBeUnpinned: Boolean,
        canTargetBeSnoozed: Boolean,
        isTargetSnoozed: Boolean,
    ): CategoryMenuViewState =
        CategoryMenuViewState(
            categoryId,
            viewStateId,
            entries =
                listOfNotNull(
                    if (isVelbeRio) {
                        // This entry is only present when isVelbeRio is true, and it always passes
                        // isDebt = true to the assign-money action.
                        CategoryMenuItemViewState(
                            title = StringIds2.assignMoney,
                            iconRes = DrawableResources.assignMoney,
                            budgetAction = CategoryAction.ContextMenuAssignMoney(categoryId, viewStateId, isDebt = true),
                        )
                    } else {
                        // listOfNotNull drops this null, so the add-transaction entry becomes the
                        // first item in the menu.
                        null
                    },
                    CategoryMenuItemViewState(
                        title = if (isVelbeRio) StringIds2.addCreditTransaction else StringIds2.addTransaction,
                        iconRes = if (isVelbeRio) DrawableResources.addCreditTransaction else DrawableResources.addTransaction,
                        budgetAction = CategoryAction.ContextMenuAddTransaction(categoryId, isVelbeRio),
                    ),
                    CategoryMenuItemViewState(
                        title = StringIds2.viewActivity,
                        iconRes = DrawableResources.activity,
                        budgetAction = CategoryAction.ContextMenuViewActivity(categoryId),
                    ),
                    CategoryMenuItemViewState(
                        title = StringIds2.viewMoneyMoves,
                        iconRes = DrawableResources.moneyMoves,
                        budgetAction = CategoryAction.ContextMenuViewMoneyMoves(categoryId),
                    ),
                    CategoryMenuItemViewState(
                        title = UiStringIds.moveMoney,
                        iconRes = DrawableResources.moveMoney,
                        budgetAction = CategoryAction.ContextMenuMoveMoney(categoryId),
                    ),
                    CategoryMenuItemViewState(
                        title = StringIds2.editTarget,
                        iconRes = DrawableResources.target,
                        budgetAction = CategoryAction.ContextMenuEditTarget(categoryId, categoryName, viewStateId),
                    ),
                    if (canTargetBeSnoozed) {
                        // The action carries the opposite of the current snooze state, so choosing
                        // the entry toggles it. For example, a snoozed target yields an unsnooze
                        // entry whose action passes false.
                        CategoryMenuItemViewState(
                            title = if (isTargetSnoozed) StringIds2.unsnoozeTarget else StringIds2.snoozeTarget,
                            iconRes = if (isTargetSnoozed) DrawableResources.unsnooze else DrawableResources.snooze,
                            budgetAction = CategoryAction.ContextMenuSetTargetSnoozed(categoryId, !isTargetSnoozed),
                        )
                    } else {
                        // When the target cannot be snoozed there is no snooze entry at all,
                        // whatever isTargetSnoozed says.
                        null
                    },
                    if (canBePinned) {
                        // This is checked first, so when both pin flags are true only the pin
                        // entry appears.
                        CategoryMenuItemViewState(
                            title = StringIds2.pinCategory,
                            iconRes = DrawableResources.pin,
                            budgetAction = CategoryAction.ContextMenuSetCategoryPinned(categoryId, true),
                        )
                    } else if (canBeUnpinned) {
                        // This is reached only when canBePinned is false.
                        CategoryMenuItemViewState(
                            title = StringIds2.unpinCategory,
                            iconRes = DrawableResources.unpin,
                            budgetAction = CategoryAction.ContextMenuSetCategoryPinned(categoryId, false),
                        )
                    } else {
                        // With neither pin flag set, the menu has no pin entry.
                        null
                    },
                ),
        )
}
