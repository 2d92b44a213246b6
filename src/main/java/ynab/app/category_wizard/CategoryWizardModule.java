package ynab.app.category_wizard;

import ynab.category_wizard.domain.CategoryWizardRepository;
import ynab.sharedlibrary.v8.V8SharedLibrary;

public final class CategoryWizardModule {

    /**
     * The factory's repository is passed through Preconditions.checkNotNullFromProvides, and that result is what callers
     * receive.
     */
    public static CategoryWizardRepository provideCategoryWizard(
            CategoryWizardRepositoryFactory factory,
            V8SharedLibrary sharedLibrary,
            app.userstore.FeatureFlagStore featureFlagStore
    ) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(factory.createRepository(sharedLibrary, featureFlagStore));
    }
}
