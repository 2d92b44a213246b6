package app.target.ui

import app.budget.warning.TargetProgressViewState
import app.budget.warning.TargetSnoozeViewState
import app.currency.CurrencyFormatter
import ynab.sharedlibrary.v8.TargetDetailsDataV2
import ynab.ui_utils.UiText

/**
 * The target section of a category's details: its progress when the category has a target, else a
 * prompt to create one.
 */
sealed interface TargetUiState {

    class Loaded(
        val targetViewState: TargetProgressViewState,
        val snoozeViewState: TargetSnoozeViewState?,
    ) : TargetUiState {
        companion object {
            fun create(amountFormatter: CurrencyFormatter, targetDetails: TargetDetailsDataV2) = Loaded(
                targetViewState = TargetProgressViewState.create(amountFormatter, targetDetails),
                snoozeViewState = TargetSnoozeViewState(
                    allowedThisMonth = targetDetails.canBeSnoozed,
                    snoozedThisMonth = targetDetails.isSnoozed,
                ),
            )
        }
    }

    class NoTarget(val contentTitle: UiText, val contentBody: UiText) : TargetUiState
}
