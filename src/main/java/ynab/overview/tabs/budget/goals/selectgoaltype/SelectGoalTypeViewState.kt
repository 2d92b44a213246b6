/*
 * Holds the goal-type list's optional title and its row view states.
 */
package ynab.overview.tabs.budget.goals.selectgoaltype

import ynab.sharedlibrary.v8.ViewState

class SelectGoalTypeViewState(val title: String?, val rows: List<ViewState>) {

    companion object {
        /**
         * Starting state with no title and no rows.
         */
        val empty = SelectGoalTypeViewState(null, emptyList())
    }
}
