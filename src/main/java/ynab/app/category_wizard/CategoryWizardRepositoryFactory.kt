/*
 * Builds the wizard repository as an SLCategoryWizardRepository backed by the given shared library
 * and feature flag store, returning a new instance on each call.
 */
package ynab.app.category_wizard

import app.userstore.FeatureFlagStore
import ynab.category_wizard.domain.CategoryWizardRepository
import ynab.sharedlibrary.v8.V8SharedLibrary

class CategoryWizardRepositoryFactory {

  fun createRepository(
      sharedLibrary: V8SharedLibrary,
      featureFlags: FeatureFlagStore,
  ): CategoryWizardRepository = SLCategoryWizardRepository(sharedLibrary, featureFlags)
}
