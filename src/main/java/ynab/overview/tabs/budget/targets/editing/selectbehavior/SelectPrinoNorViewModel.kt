/*
 * Holds the picker's view state, built once at construction from the target amount, frequency and
 * current behavior. The formatter supplier is invoked a single time there, and state is never
 * reassigned.
 */
package ynab.overview.tabs.budget.targets.editing.selectbehavior

import androidx.lifecycle.ViewModel
import app.currency.CurrencyFormatter
import ynab.sharedlibrary.v8.TargetFrequency
import ynab.sharedlibrary.v8.TargetNextPeriodBehavior

class SelectPrinoNorViewModel(
  amountFormatter: () -> CurrencyFormatter,
  targetAmount: Long,
  targetFrequency: TargetFrequency,
  selectedBehavior: TargetNextPeriodBehavior,
) : ViewModel() {
  val state = SelectPrinoNorViewState.create(
    targetAmount = targetAmount,
    targetFrequency = targetFrequency,
    selectedBehavior = selectedBehavior,
    amountFormatter = amountFormatter(),
  )
}
