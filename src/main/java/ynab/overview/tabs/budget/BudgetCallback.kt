package ynab.overview.tabs.budget

/** A callback interface used to alert listeners registered with [BudgetListenerHost]. */
fun interface BudgetCallback {
    /**
     * Takes no arguments, so listeners must read the current state themselves.
     */
    fun onChanged()
}
