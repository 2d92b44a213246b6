package ynab.overview.tabs.budget

/** Interface used to add listeners. */
interface BudgetListenerHost {

    /** Add a listener. */
    fun addListener(listener: BudgetCallback)

    fun refresh()
}
