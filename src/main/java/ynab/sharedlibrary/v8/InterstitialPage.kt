/*
 * Wraps a JavaScript InterstitialPage object in V8: createInstance builds it with a default entity
 * manager handle as its constructor argument, and getPageData calls the JS method and converts the
 * result.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8

open class InterstitialPage protected constructor(v8: V8, vararg args: Any?) : V8SharedLibraryLiveNewableObject(v8, jsClassName, *args) {

    // Calls getPageData on the wrapped JS object and converts the result
    open suspend fun getPageData(): InterstitialPageData {
        return v8Object.invokeFunction("getPageData")
    }

    companion object {
        private const val jsClassName = "ynab_mobile_exposed.baseViewModelsCategorySetWizard.InterstitialPage"

        // Instance creator
        fun createInstance(v8: V8): InterstitialPage {
            val cleanup = CleanupList()

            val _opaqueObject= V8SharedLibraryOpaqueObjectFactory.defaultEntityManager(v8)
            
            
            cleanup.add(_opaqueObject)

            val result = InterstitialPage(v8,_opaqueObject)
            // The cleanup list holding the entity manager handle is released only after the
            // constructor call has used it.
            cleanup.release()
            return result
        }
    }


}
