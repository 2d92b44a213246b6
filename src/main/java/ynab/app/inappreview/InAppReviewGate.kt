/*
 * Adapts the review use case to the trigger system: evaluate defers to ShouldRequestReviewUseCase,
 * and reset emits a review request through the relay.
 */
package ynab.app.inappreview

import app.triggers.Trigger
import app.triggers.TriggerEvaluator

internal class InAppReviewGate(
    private val shouldRequestReview: ShouldRequestReviewUseCase,
    private val reviewRelay: ReviewRelay,
) : TriggerEvaluator {
    override suspend fun evaluate(trigger: Trigger): Boolean {
        return shouldRequestReview.execute(trigger)
    }

    override fun reset() {
        reviewRelay.requestReview()
    }
}
