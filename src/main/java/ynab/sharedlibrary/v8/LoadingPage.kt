/*
 * Creates the JS LoadingPage object with the default entity manager as its only constructor
 * argument. Its page data is fetched through the JS getPageData function.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8

open class LoadingPage protected constructor(v8: V8, vararg args: Any) :
    V8SharedLibraryLiveNewableObject(v8, jsClassName, *args) {
    companion object {
        fun createInstance(v8: V8): LoadingPage {
            val v8ObjectFactoryArgs = CleanupList()
            val entityManager = V8SharedLibraryOpaqueObjectFactory.defaultEntityManager(v8)
            v8ObjectFactoryArgs.add(entityManager)
            return try {
                LoadingPage(v8, entityManager)
            } finally {
                // release is in finally, so it runs whether the constructor returns or throws.
                v8ObjectFactoryArgs.release()
            }
        }

        private const val jsClassName = "ynab_mobile_exposed.baseViewModelsCategorySetWizard.LoadingPage"
    }

    open suspend fun getPageData(): LoadingPageData {
        return v8Object.invokeFunction("getPageData")
    }
}
