package ynab.app.budget;

import ynab.app.inappreview.ShouldRequestReviewUseCase;

/**
 * Builds a TriggerEvaluator from the review use case and relay through the module.
 */
public final class ReviewRequestProvider implements O5.d_2 {

    public static app.triggers.TriggerEvaluator provideReviewRequest(ynab.app.budget.BudgetModule module, ShouldRequestReviewUseCase useCase, ynab.app.inappreview.ReviewRelay reviewRelay) {
        return O5.c_2.c(module.provideReviewPrompt(useCase, reviewRelay));
    }
}
