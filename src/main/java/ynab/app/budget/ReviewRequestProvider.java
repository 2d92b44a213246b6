package ynab.app.budget;

import inject.ProvisionChecks;
import inject.ProvisionFactory;
import ynab.app.inappreview.ShouldRequestReviewUseCase;

/**
 * Builds a TriggerEvaluator from the review use case and relay through the module.
 */
public final class ReviewRequestProvider implements ProvisionFactory {

    public static app.triggers.TriggerEvaluator provideReviewRequest(ynab.app.budget.BudgetModule module, ShouldRequestReviewUseCase useCase, ynab.app.inappreview.ReviewRelay reviewRelay) {
        return ProvisionChecks.checkNotNull(module.provideReviewPrompt(useCase, reviewRelay));
    }
}
