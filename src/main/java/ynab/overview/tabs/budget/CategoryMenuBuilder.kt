package ynab.overview.tabs.budget

import app.category.CategoryAction
import app.category.CategoryMenuItemViewState
import app.category.CategoryMenuViewState
import app.keys.DrawableResources
import ynab.app.StringIds2
import ynab.uicomponents.UiStringIds

object CategoryMenuBuilder {

    /**
     * Items appear in a fixed order: assign money, add transaction, view activity, money moves,
     * move money, edit target, snooze, pin. listOfNotNull drops the optional entries that are
     * null.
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
            menuItems =
                listOfNotNull(
                    if (isVelbeRio) {
                        // Only credit categories get assign money, and it is sourced from the
                        // available amount.
                        CategoryMenuItemViewState(
                            title = StringIds2.assignMoney,
                            icon = DrawableResources.assignMoney,
                            action = CategoryAction.ContextMenuAssignMoney(categoryId, viewStateId, sourceFromAvailable = true),
                        )
                    } else {
                        null
                    },
                    CategoryMenuItemViewState(
                        title = if (isVelbeRio) StringIds2.addCreditTransaction else StringIds2.addTransaction,
                        icon = if (isVelbeRio) DrawableResources.addCreditTransaction else DrawableResources.addTransaction,
                        action = CategoryAction.ContextMenuAddTransaction(categoryId, isVelbeRio),
                    ),
                    CategoryMenuItemViewState(
                        title = StringIds2.viewActivity,
                        icon = DrawableResources.activity,
                        action = CategoryAction.ContextMenuViewActivity(categoryId),
                    ),
                    CategoryMenuItemViewState(
                        title = StringIds2.viewMoneyMoves,
                        icon = DrawableResources.moneyMoves,
                        action = CategoryAction.ContextMenuViewMoneyMoves(categoryId),
                    ),
                    CategoryMenuItemViewState(
                        title = UiStringIds.moveMoney,
                        icon = DrawableResources.moveMoney,
                        action = CategoryAction.ContextMenuMoveMoney(categoryId),
                    ),
                    CategoryMenuItemViewState(
                        title = StringIds2.editTarget,
                        icon = DrawableResources.target,
                        action = CategoryAction.ContextMenuEditTarget(categoryId, categoryName, viewStateId),
                    ),
                    if (canTargetBeSnoozed) {
                        // The action carries the state to switch to, which is the negation of
                        // isTargetSnoozed. That is why the title and icon name the opposite of the
                        // current state.
                        CategoryMenuItemViewState(
                            title = if (isTargetSnoozed) StringIds2.unsnoozeTarget else StringIds2.snoozeTarget,
                            icon = if (isTargetSnoozed) DrawableResources.unsnooze else DrawableResources.snooze,
                            action = CategoryAction.ContextMenuSetTargetSnoozed(categoryId, !isTargetSnoozed),
                        )
                    } else {
                        null
                    },
                    if (canBePinned) {
                        // When both flags are true, canBePinned takes precedence. When neither is
                        // true, no pin item is shown.
                        CategoryMenuItemViewState(
                            title = StringIds2.pinCategory,
                            icon = DrawableResources.pin,
                            action = CategoryAction.ContextMenuSetCategoryPinned(categoryId, true),
                        )
                    } else if (canBeUnpinned) {
                        CategoryMenuItemViewState(
                            title = StringIds2.unpinCategory,
                            icon = DrawableResources.unpin,
                            action = CategoryAction.ContextMenuSetCategoryPinned(categoryId, false),
                        )
                    } else {
                        null
                    },
                ),
        )
}
