/*
 * Supplies budget-scoped values and interface bindings, most of them read from a shared
 * BudgetContext. The budget id and the formatter lambda use !!, so they throw unless an active
 * budget has been set before they are called. The flow provider instead exposes null while no
 * budget is active.
 */
package ynab.app.budget

import budgetloading.BudgetLoader
import app.currency.CurrencyFormatter
import kotlinx.coroutines.flow.StateFlow
import app.triggers.TriggerEvaluator
import ynab.app.budgetpicker.LoadBudgetUseCase
import ynab.app.inappreview.InAppReviewGate
import ynab.app.inappreview.ReviewRelay
import ynab.app.inappreview.ShouldRequestReviewUseCase
import ynab.focusedviews.FocusedViewsRepository
import ynab.overview.tabs.budget.focusedviews.FocusedViewsRepositoryImpl

class BudgetModule {

    fun provideBudgetId(budgetContext: BudgetContext): String {
        return budgetContext.activeBudget!!.versionId
    }

    fun provideBudgetContextProvider(budgetContext: BudgetContext): () -> CurrencyFormatter {
        // The lambda reads currentContext on each call, so it reflects the budget active when it
        // is invoked, not when it was created.
        return object : () -> CurrencyFormatter {
            override fun invoke(): CurrencyFormatter {
                return budgetContext.currentContext!!
            }
        }
    }

    fun provideContextFlow(budgetContext: BudgetContext): StateFlow<CurrencyFormatter?> {
        return budgetContext.contextFlow
    }

    fun provideFocusedViewsRepository(repo: FocusedViewsRepositoryImpl): FocusedViewsRepository {
        return repo
    }

    fun provideReviewPrompt(shouldRequestReviewUseCase: ShouldRequestReviewUseCase, reviewRelay: ReviewRelay): TriggerEvaluator {
        return InAppReviewGate(shouldRequestReviewUseCase, reviewRelay)
    }

    fun provideLoadBudget(impl: LoadBudgetUseCase): BudgetLoader {
        return impl
    }
}
