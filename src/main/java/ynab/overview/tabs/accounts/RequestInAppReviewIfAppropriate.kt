package ynab.overview.tabs.accounts

import app.triggers.Trigger

/**
 * Requests an in-app review when the review use case allows it.
 */
internal suspend fun TransactionsListViewModel.requestInAppReviewIfAppropriate() {
    // The use case decides, for this trigger, whether a review may be requested.
    if (shouldRequestReviewUseCase.execute(Trigger.AllTxnsApprovedOrCategorized)) {
        inAppReviewManager.requestReview()
    }
}
