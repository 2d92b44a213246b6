/*
 * Creates SelectPrinoNorViewModel from a target's frequency, amount and selected behavior; the
 * fragment supplies these from its Configuration.
 */
package ynab.overview.tabs.budget.targets.editing.selectbehavior

import ynab.sharedlibrary.v8.TargetFrequency
import ynab.sharedlibrary.v8.TargetNextPeriodBehavior

interface SelectPrinoNorViewModelFactory {
  fun create(
    targetFrequency: TargetFrequency,
    targetAmount: Long,
    selectedBehavior: TargetNextPeriodBehavior,
  ): SelectPrinoNorViewModel
}
