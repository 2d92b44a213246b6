/*
 * Provision factory that passes the concrete FocusedViewsRepositoryImpl to BudgetModule and
 * returns the result typed as the FocusedViewsRepository interface, so injection sites depend only
 * on the interface; a null result throws.
 */
package ynab.app.budget;

import dagger.internal.Preconditions;
import inject.ProvisionFactory;
import ynab.focusedviews.FocusedViewsRepository;
import ynab.overview.tabs.budget.focusedviews.FocusedViewsRepositoryImpl;

public final class FocusedViewsRepositoryProvider implements ProvisionFactory {

    public static FocusedViewsRepository provideFocusedViewsRepository(ynab.app.budget.BudgetModule module, FocusedViewsRepositoryImpl impl) {
        return Preconditions.checkNotNullFromProvides(module.provideFocusedViewsRepository(impl));
    }
}
