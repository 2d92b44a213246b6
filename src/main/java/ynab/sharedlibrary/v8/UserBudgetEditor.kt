/*
 * Kotlin handle to a JavaScript UserBudgetEditor in V8; createInstance builds it from the default
 * entity manager plus a budget version id, and deleteBudget calls the JS method of the same name
 * as a suspend call.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8

open class UserBudgetEditor protected constructor(v8: V8, vararg args: Any)
  : V8SharedLibraryLiveNewableObject(v8, jsClassName, *args) {

  companion object {

    private const val jsClassName = "ynab_mobile_exposed.baseManagers.UserBudgetEditor"

    fun createInstance(v8: V8, budgetVersionId: String): UserBudgetEditor {
      val cleanupList = CleanupList()
      val opaqueEntityManager = V8SharedLibraryOpaqueObjectFactory.defaultEntityManager(v8)
      cleanupList.add(opaqueEntityManager)
      val userBudgetEditor = UserBudgetEditor(v8, opaqueEntityManager, budgetVersionId)
      // The entity manager handle is only needed as a constructor argument, so it is released once
      // the instance exists.
      cleanupList.release()
      return userBudgetEditor
    }
  }

  open suspend fun deleteBudget() {
    invokeSuspendFunction<Unit>("deleteBudget")
  }
}
