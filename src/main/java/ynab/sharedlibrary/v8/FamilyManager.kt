/*
 * Wraps a JavaScript object held in a V8 runtime and exposes its family-plan state to Kotlin. The
 * two properties read booleans straight off the wrapped object. The suspend methods call
 * JavaScript functions by name through base-class helpers or the object's invoke functions,
 * passing any id argument along. The companion's createInstance builds a default entity manager
 * and passes it to the constructor as the only extra argument.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8

/**
 * The constructor is protected, so outside code gets instances through createInstance or a
 * subclass; every vararg is forwarded unchanged to the base class together with jsClassName.
 */
open class FamilyManager protected constructor(v8: V8, vararg args: Any?) : V8SharedLibraryLiveNewableObject(v8, jsClassName, *args) {

    /* public */ val isCurrentUserAMember: Boolean
        get() {
            // Each access reads the JavaScript property again, with no Kotlin-side caching, so it
            // always reflects the object's current value.
            return v8Object.getBoolean("isCurrentUserAMember")
        }

    /* public */ val isCurrentUserThePlanManager: Boolean
        get() {
            return v8Object.getBoolean("isCurrentUserThePlanManager")
        }

    /* public */ suspend fun fetchInviteDetailsViewState(inviteId: String): FamilyPendingInviteDetailsViewState =
            invokeSuspendFunction<FamilyPendingInviteDetailsViewState>(
                    "fetchInviteDetailsViewState",
                    inviteId
            )

    /* public */ suspend fun fetchMemberDetailsViewState(memberId: String): FamilyMemberDetailsViewState =
            invokeSuspendFunction<FamilyMemberDetailsViewState>(
                    "fetchMemberDetailsViewState",
                    memberId
            )

    /* public */ suspend fun fetchShareBudgetMemberListViewState(budgetId: String): FamilyShareBudgetMemberListViewState =
            invokeSuspendFunction<FamilyShareBudgetMemberListViewState>(
                    "fetchShareBudgetMemberListViewState",
                    budgetId
            )

    /* public */ suspend fun getInviteAndManageMembersViewState(): FamilyInviteAndManageMembersViewState =
            v8Object.invokeFunction<FamilyInviteAndManageMembersViewState>(
                    "getInviteAndManageMembersViewState"
            )

    /* public */ suspend fun getInviteMemberViewState(): FamilyInviteMemberViewState =
            v8Object.invokeFunction<FamilyInviteMemberViewState>(
                    "getInviteMemberViewState"
            )

    /* public */ suspend fun getNewBudgetCreationWarningEvviNiaState(): EvviNiaState? =
            v8Object.invokeFunction<EvviNiaState?>(
                    "getNewBudgetCreationWarningEvviNiaState"
            )

    /* public */ suspend fun getPlanManagerNameViewState(): FamilyPlanManagerNameViewState =
            v8Object.invokeFunction<FamilyPlanManagerNameViewState>(
                    "getPlanManagerNameViewState"
            )

    /* public */ suspend fun getSettingsMenuItemText(): String =
            invokeStringFunction("getSettingsMenuItemText")

    /* public */ suspend fun getShouldShowWelcomeScreen(): Boolean =
            invokeBooleanFunction("getShouldShowWelcomeScreen")

    /* public */ suspend fun getViewStateModelForIdentifier(identifier: String): ViewStateModel? =
            v8Object.invokeAttachedObjectFunction<ViewStateModel?>(
                    "getViewStateModelForIdentifier", identifier
            )

    /* public */ suspend fun getWelcomeViewState(): FamilyWelcomeViewState =
            v8Object.invokeFunction<FamilyWelcomeViewState>(
                    "getWelcomeViewState"
            )

    /* public */ suspend fun initializeFlow(): Unit =
            invokeSuspendFunction<Unit>(
                    "initializeFlow"
            )

    companion object {
        // Dotted JavaScript name that the base constructor receives for every instance of this
        // wrapper.
        private const val jsClassName = "ynab_mobile_exposed.viewStateModels.FamilyManager"

        /* public */ fun createInstance(v8: V8): FamilyManager {
            // The entity manager is registered in this list before the constructor runs, and the
            // list's release is called only once construction has returned.
            val cleanupList = CleanupList()
            val entityManager = V8SharedLibraryOpaqueObjectFactory.defaultEntityManager(v8)
            cleanupList.add(entityManager)
            // The entity manager is passed as the single constructor argument, which reaches the
            // base class through the vararg.
            val familyManager = FamilyManager(v8, entityManager)
            cleanupList.release()
            return familyManager
        }
    }
}
