/*
 * A one-shot effect that asks the screen to open a URL.
 */
package ynab.overview.tabs.budget.goals.selectgoaltype

sealed class SelectGoalTypeEffect {
    class OpenUrl(val url: String) : SelectGoalTypeEffect()
}
