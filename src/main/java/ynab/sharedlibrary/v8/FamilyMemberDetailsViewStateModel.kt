/*
 * Wraps a JavaScript view-state model held in a V8 runtime, forwarding each Kotlin call to the JS
 * method of the same name. Reading state goes through invokeFunction, calls yielding other
 * view-state models go through invokeAttachedObjectFunction, and the remove and save actions go
 * through invokeSuspendFunction. Outside code builds instances with fromV8Object, because the
 * constructor is protected.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class FamilyMemberDetailsViewStateModel protected constructor(v8Object: V8Object) : ViewStateModel(v8Object) {
  override suspend fun getState(): FamilyMemberDetailsViewState {
    val functionName = "getState"
    // The string is the JS method name, so renaming it on either side breaks the call.
    return v8Object.invokeFunction<FamilyMemberDetailsViewState>(
        functionName
    )
  }

  open suspend fun createEditNameViewStateModelForCurrentUser(): FamilyEditNameViewStateModel {
    val functionName = "createEditNameViewStateModelForCurrentUser"
    return v8Object.invokeAttachedObjectFunction<FamilyEditNameViewStateModel>(
        functionName
    )
  }

  open suspend fun getRemoveMemberConfirmationAlertCard(): AlertCardViewStateModel {
    val functionName = "getRemoveMemberConfirmationAlertCard"
    return v8Object.invokeAttachedObjectFunction<AlertCardViewStateModel>(
        functionName
    )
  }

  open suspend fun removeMember(): ValidationErrorCollection {
    val functionName = "removeMember"
    // The empty array spreads to zero arguments, so the JS action receives none.
    val nativeArgs = arrayOf<Any?>()
    return invokeSuspendFunction<ValidationErrorCollection>(functionName, *nativeArgs)
  }

  open suspend fun saveMemberChanges(): ValidationErrorCollection {
    val functionName = "saveMemberChanges"
    val nativeArgs = arrayOf<Any?>()
    return invokeSuspendFunction<ValidationErrorCollection>(functionName, *nativeArgs)
  }

  override suspend fun getViewStateModelForIdentifier(identifier: String): ViewStateModel? {
    val functionName = "getViewStateModelForIdentifier"
    // The identifier is the only argument, and the result may be null.
    val nativeArgs = arrayOf<Any?>(
          identifier
        )
    return v8Object.invokeAttachedObjectFunction<ViewStateModel?>(
        functionName,
        *nativeArgs
    )
  }

  companion object {
    private val jsClassName: String = "ynab_mobile_exposed.viewStateModels.FamilyMemberDetailsViewStateModel"

    @JvmStatic
    fun fromV8Object(v8Object: V8Object): FamilyMemberDetailsViewStateModel {
      return FamilyMemberDetailsViewStateModel(v8Object);
    }
  }
}
