/*
 * Wraps a JS category set wizard view model running in V8 and forwards page queries to it.
 * createInstance builds the constructor arguments (a default entity manager and the feature flags
 * converted to a V8 value), has the superclass construct the JS object by class name, and then
 * frees those temporary handles.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8

/**
 * Category set wizard view model exposed by the shared JS library.
 */
public open class CategorySetWizard: V8SharedLibraryLiveNewableObject {

    protected constructor(v8: V8, vararg args: Any?): super(v8, jsClassName, *args)

    public open suspend fun getPageNumber(): Long = invokeLongFunction("getPageNumber", arrayOf())

    public open suspend fun getPageType(): CategorySetWizardPageType =
        v8Object.invokeFunction<CategorySetWizardPageType>("getPageType")

    public companion object {
        private const val jsClassName = "ynab_mobile_exposed.baseViewModelsCategorySetWizard.CategorySetWizard"

        public fun createInstance(v8: V8, preRegistrationFeatureFlags: List<String>): CategorySetWizard {
            val cleanupList = CleanupList()
            val entityManager = V8SharedLibraryOpaqueObjectFactory.defaultEntityManager(v8)
            cleanupList.add(entityManager)
            val featureFlags = preRegistrationFeatureFlags.toV8(v8)
            val wizard = CategorySetWizard(v8, entityManager, featureFlags)
            // Temporary V8 handles are released once the wizard has been constructed.
            cleanupList.release()
            // The feature flag handle is closed on its own because it was never added to
            // cleanupList, and this happens only after the JS object has been built.
            featureFlags.close()
            return wizard
        }
    }
}
