/*
 * Wraps a live JavaScript category editor object so that Kotlin coroutines can drive bulk category
 * changes. Each suspend method forwards to the JS method of the same name through the base class's
 * invoke helpers, passing its arguments unchanged and returning nothing, a Long or a Boolean. From
 * outside the class hierarchy, instances come from createInstance, which supplies the default
 * entity manager as the single constructor argument.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8

public open class BulkCategoryEditor protected constructor(
  v8: V8,
  vararg objectArgs: Any?,
) : ynab.sharedlibrary.v8.V8SharedLibraryLiveNewableObject(v8, jsClassName, *objectArgs) {
  public open suspend fun addMasterCategoryIds(ids: kotlin.collections.List<kotlin.String>): Unit = invokeVoidFunction("addMasterCategoryIds", ids)

  public open suspend fun addSubCategoryIds(ids: kotlin.collections.List<kotlin.String>): Unit = invokeVoidFunction("addSubCategoryIds", ids)

  public open suspend fun countTransactions(): kotlin.Long = invokeLongFunction("countTransactions")

  public open suspend fun delete(): Unit = invokeVoidFunction("delete")

  public open suspend fun hasBudgeting(): kotlin.Boolean = invokeBooleanFunction("hasBudgeting")

  public open suspend fun hide(): Unit = invokeVoidFunction("hide")

  public open suspend fun recategorizeTransactionsAndDelete(newSubCategoryId: kotlin.String): Unit = invokeVoidFunction("recategorizeTransactionsAndDelete", newSubCategoryId)

  public open suspend fun recategorizeTransactionsMoveBudgetingAndDelete(newSubCategoryId: kotlin.String):
      Unit = invokeVoidFunction("recategorizeTransactionsMoveBudgetingAndDelete", newSubCategoryId)

  public open suspend fun unHide(): Unit = invokeVoidFunction("unHide")

  public open suspend fun unHideAllCategories(): Unit = invokeVoidFunction("unHideAllCategories")

  public companion object  {
    private const val jsClassName: kotlin.String = "ynab_mobile_exposed.baseManagers.BulkCategoryEditor"

    // The entity manager is registered in cleanupList before the editor is built from it, and
    // cleanupList.release() runs only after the constructor has returned, so the handle is kept
    // for the whole construction.
    public fun createInstance(v8: V8): ynab.sharedlibrary.v8.BulkCategoryEditor {
      val cleanupList = ynab.sharedlibrary.v8.CleanupList()
      val entityManager =
          ynab.sharedlibrary.v8.V8SharedLibraryOpaqueObjectFactory.defaultEntityManager(v8)
      cleanupList.add(entityManager)
      val bulkCategoryEditor = ynab.sharedlibrary.v8.BulkCategoryEditor(v8, entityManager)
      cleanupList.release()
      return bulkCategoryEditor
    }
  }
}
