/*
 * Wraps a V8 object as a view state model whose getState invokes the JavaScript getState function
 * and returns a list item view state. The protected constructor means instances come only through
 * the companion fromV8Object.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class FamilyInviteAndManageMembersListItemViewStateModel protected constructor(v8Object: V8Object) : ViewStateModel(v8Object) {

  override suspend fun getState(): FamilyInviteAndManageMembersListItemViewState {
    return v8Object.invokeFunction("getState")
  }

  companion object {
    @JvmStatic
    fun fromV8Object(v8Object: V8Object): FamilyInviteAndManageMembersListItemViewStateModel {
      return FamilyInviteAndManageMembersListItemViewStateModel(v8Object)
    }
    private const val jsClassName = "ynab_mobile_exposed.viewStateModels.FamilyInviteAndManageMembersListItemViewStateModel"
  }

}
