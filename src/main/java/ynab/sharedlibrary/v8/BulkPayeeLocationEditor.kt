/*
 * Wraps a live JavaScript payee location editor whose two suspend methods forward by name to the
 * JS methods setIds and deletePayeeLocations.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8

public open class BulkPayeeLocationEditor protected constructor(
  v8: V8,
  vararg objectArgs: Any?,
) : ynab.sharedlibrary.v8.V8SharedLibraryLiveNewableObject(v8, jsClassName, *objectArgs) {
  public open suspend fun deletePayeeLocations(): Unit = invokeVoidFunction("deletePayeeLocations")

  public open suspend fun setIds(ids: kotlin.collections.List<kotlin.String>): Unit = invokeVoidFunction("setIds", ids)

  public companion object  {
    private const val jsClassName: kotlin.String = "ynab_mobile_exposed.baseManagers.BulkPayeeLocationEditor"

    // Built like the category editor: the default entity manager is held in a cleanup list across
    // construction, and the list is released once the editor exists.
    public fun createInstance(v8: V8): ynab.sharedlibrary.v8.BulkPayeeLocationEditor {
      val cleanupList = ynab.sharedlibrary.v8.CleanupList()
      val entityManager =
          ynab.sharedlibrary.v8.V8SharedLibraryOpaqueObjectFactory.defaultEntityManager(v8)
      cleanupList.add(entityManager)
      val bulkPayeeLocationEditor = ynab.sharedlibrary.v8.BulkPayeeLocationEditor(v8, entityManager)
      cleanupList.release()
      return bulkPayeeLocationEditor
    }
  }
}
