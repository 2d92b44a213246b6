package ynab.app.category_wizard;

import ynab.category_wizard.domain.CategoryWizardRepository;
import ynab.sharedlibrary.v8.V8SharedLibrary;

public final class CategoryWizardModule implements O5.d_2 {

    /**
     * The factory's repository is passed through O5.c_2.c, and that result is what callers
     * receive.
     */
    public static CategoryWizardRepository provideCategoryWizard(
            CategoryWizardRepositoryFactory factory,
            V8SharedLibrary sharedLibrary,
            ab.c_2 featureFlagStore
    ) {
        return O5.c_2.c(factory.createRepository(sharedLibrary, featureFlagStore));
    }
}
