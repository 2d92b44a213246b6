/*
 * Wraps a JavaScript view-state model that lives in a V8 runtime and exposes its methods as
 * suspend functions. Each method forwards to the script object by its function name.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open  class FamilyInviteAndManageMembersViewStateModel protected constructor(v8Object: com.eclipsesource.v8.V8Object) : ViewStateModel(v8Object) {
	companion object {
		private const val jsClassName = "ynab_mobile_exposed.viewStateModels.FamilyInviteAndManageMembersViewStateModel"

		@JvmStatic
		fun fromV8Object(v8Object: V8Object): FamilyInviteAndManageMembersViewStateModel {
					return FamilyInviteAndManageMembersViewStateModel(v8Object)
			}
	}
	override suspend fun getState(): FamilyInviteAndManageMembersViewState {
				return v8Object.invokeFunction("getState")
		}
	open suspend fun clearAlertCallout() {
 invokeVoidFunction("clearAlertCallout")
		}
	override suspend fun getViewStateModelForIdentifier(identifier: kotlin.String): ViewStateModel? {
				return v8Object.invokeAttachedObjectFunction("getViewStateModelForIdentifier", 
					identifier
			) 
		}
	}
