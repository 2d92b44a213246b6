/*
 * Wraps a JavaScript class, named by jsClassName, inside a V8 runtime. createInstance builds the
 * wrapper from the runtime's default entity manager. perform then hands a category name to
 * JavaScript and returns either the resulting string or a typed CreateMasterCategoryActionError.
 */
package ynab.sharedlibrary.v8

import app.result.Result2
import com.eclipsesource.v8.V8

open class CreateMasterCategoryAction : V8SharedLibraryLiveNewableObject {
  companion object {
    private const val jsClassName = "ynab_mobile_exposed.features.CreateMasterCategoryAction"
    fun createInstance(v8: V8): CreateMasterCategoryAction {
      // The entity manager is added to a CleanupList before the constructor runs, and release is
      // called only after the constructor returns.
      val cleanup = CleanupList()
      val cleanupResult = V8SharedLibraryOpaqueObjectFactory.defaultEntityManager(v8)
      cleanup.add(cleanupResult)
      val javaClassInstance = CreateMasterCategoryAction(v8, cleanupResult)
      cleanup.release()
      return javaClassInstance
    }
  }

  /**
   * Any extra arguments go to the superclass together with jsClassName; createInstance passes the
   * entity manager as the only one.
   */
  protected constructor(v8: V8, vararg args: Any?) : super(v8,jsClassName,*args)

  open suspend fun perform(name: String): Result2<String, CreateMasterCategoryActionError> {
    val v8Object = v8Object
    val funcName = "perform"
    // Calls the JS method on the runtime's dispatcher and maps its { ok, value } result.
    return v8Object.invokeResultPromise<String, CreateMasterCategoryActionError>(funcName, name)
  }

}
