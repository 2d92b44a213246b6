/*
 * Wraps a JavaScript MultiSelectPage object that lives in a V8 runtime. createInstance builds one
 * with a default entity manager as its only constructor argument, and getPageData asks the JS
 * object for its page data, returned as a MultiSelectPageData.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8

public open class MultiSelectPage protected constructor(v8: V8, vararg args: Any?) : V8SharedLibraryLiveNewableObject(v8, jsClassName, *args) {
  public open suspend fun getPageData(): MultiSelectPageData = v8Object.invokeFunction<MultiSelectPageData>("getPageData")

  public companion object {
    private const val jsClassName: String = "ynab_mobile_exposed.baseViewModelsCategorySetWizard.MultiSelectPage"

    public fun createInstance(v8: V8): MultiSelectPage {
        val cleanupList = CleanupList()
        val entityManager = V8SharedLibraryOpaqueObjectFactory.defaultEntityManager(v8)
        cleanupList.add(entityManager)
        val page = MultiSelectPage(v8, entityManager)
        // This line is reached only if the constructor returned; if the constructor throws,
        // release is never called.
        cleanupList.release()
        return page
    }
  }
}
