/*
 * Creates the amount view model for a given starting amount.
 */
package ynab.overview.tabs.budget.targets.editing.setamount

interface SetTargetAmountViewModelFactory {
    fun create(initialAmount: Long): SetTargetAmountViewModel
}
