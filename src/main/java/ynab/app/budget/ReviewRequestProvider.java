/*
 * Provision factory that builds a TriggerEvaluator through BudgetModule.provideReviewPrompt from
 * the review-decision use case and the review relay, throwing if the module returns null.
 */
package ynab.app.budget;

import dagger.internal.Preconditions;
import inject.ProvisionFactory;
import ynab.app.inappreview.ShouldRequestReviewUseCase;

public final class ReviewRequestProvider implements ProvisionFactory {

    public static app.triggers.TriggerEvaluator provideReviewRequest(ynab.app.budget.BudgetModule module, ShouldRequestReviewUseCase useCase, ynab.app.inappreview.ReviewRelay reviewRelay) {
        return Preconditions.checkNotNullFromProvides(module.provideReviewPrompt(useCase, reviewRelay));
    }
}
