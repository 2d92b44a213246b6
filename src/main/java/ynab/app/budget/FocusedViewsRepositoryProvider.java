package ynab.app.budget;

import ynab.focusedviews.FocusedViewsRepository;
import ynab.overview.tabs.budget.focusedviews.FocusedViewsRepositoryImpl;

/**
 * Exposes FocusedViewsRepositoryImpl as the FocusedViewsRepository interface through the module's
 * provider method.
 */
public final class FocusedViewsRepositoryProvider implements O5.d_2 {

    public static FocusedViewsRepository provideFocusedViewsRepository(ynab.app.budget.BudgetModule module, FocusedViewsRepositoryImpl impl) {
        return O5.c_2.c(module.provideFocusedViewsRepository(impl));
    }
}
