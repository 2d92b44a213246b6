/*
 * Maps a navigation destination to one coarse app area, so other code can react to where the user
 * is rather than to single destination ids. areaOf first checks which nav graph encloses the
 * destination. If none matches, it compares the destination's own id with known view ids, and it
 * falls back to Root when nothing matches.
 */
package ynab.overview

import androidx.navigation.NavDestination
import ynab.app.ViewIds
import ynab.developeroptions.DeepLinks
import ynab.family.FamilyViewIds
import ynab.focusedviews.FocusedViewIds

enum class AppArea {
    Root,
    Accounts,
    BudgetSettings,
    BudgetTabGoalEditing,
    BulkAssign,
    CategoryDetails,
    DeveloperOptions,
    EditAccount,
    FamilySettings,
    FocusedViews,
    FreshStart,
    LegalStuff,
    MoveMoney,
    NetWorthAccountFilter,
    RecentMoves,
    SpendingBreakdownFiltering,
    SpendingBreakdownTransactionsList,
    TransactionsListFromBudgetTab,
    ;

    companion object {
        /**
         * Branches are tried top to bottom and the first match wins, so enclosing-graph checks
         * outrank plain id checks. For example, a destination nested in the category details graph
         * is CategoryDetails even if its id also appears further down.
         */
        fun areaOf(destination: NavDestination): AppArea {
            val id = destination.id

            return when {
                // hasAncestorGraph walks from the parent upward, so a graph id matches only an
                // enclosing graph, never the destination itself.
                destination hasAncestorGraph DeepLinks.developerOptions -> DeveloperOptions
                destination hasAncestorGraph ViewIds.categoryDetails -> CategoryDetails
                // Inside the accounts graph only the edit account screen is split out. A
                // destination with id editAccount gives EditAccount, and any other destination in
                // that graph gives Accounts.
                destination hasAncestorGraph ViewIds.accounts -> if (id == ViewIds.editAccount) {
                    EditAccount
                } else {
                    Accounts
                }
                destination hasAncestorGraph ViewIds.budgetTabGoalEditing || destination hasAncestorGraph ViewIds.budgetTabGoalEditingAlt -> BudgetTabGoalEditing
                id == ViewIds.budgetSettings -> BudgetSettings
                id == ViewIds.bulkAssign || id == ViewIds.bulkAssignAlt -> BulkAssign
                // Several family screen ids share one area, so the order of these comparisons has
                // no effect on the result.
                id == FamilyViewIds.viewId20 ||
                    id == FamilyViewIds.viewId17 ||
                    id == FamilyViewIds.viewId13 ||
                    id == FamilyViewIds.viewId14 ||
                    id == FamilyViewIds.viewId15 ||
                    id == FamilyViewIds.viewId16 ||
                    id == FamilyViewIds.viewId18 ||
                    id == FamilyViewIds.viewId19 -> FamilySettings

                id == FocusedViewIds.viewId2 || id == FocusedViewIds.viewId3 -> FocusedViews
                id == ViewIds.freshStart -> FreshStart
                id == ViewIds.moveMoney || id == ViewIds.moveMoneyAlt -> MoveMoney
                id == ViewIds.netWorthAccountFilter || id == ViewIds.netWorthAccountFilterAlt -> NetWorthAccountFilter
                id == ViewIds.recentMoves -> RecentMoves
                id == ViewIds.transactionsListFromBudgetTab -> TransactionsListFromBudgetTab
                id == ViewIds.legalStuff -> LegalStuff
                id == ViewIds.spendingBreakdownFiltering -> SpendingBreakdownFiltering
                id == ViewIds.spendingBreakdownTransactionsList -> SpendingBreakdownTransactionsList
                else -> Root
            }
        }

        /**
         * Utility function to make reading the [areaOf] logic easier to follow.
         */
        private infix fun NavDestination.hasAncestorGraph(navGraphId: Int) = generateSequence(parent) { it.parent }
            .any { it.id == navGraphId }
    }
}
