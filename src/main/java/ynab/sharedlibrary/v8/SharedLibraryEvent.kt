/*
 * Defines the closed set of events the shared library reports: sync completion, budget edits and
 * switches, authentication, sign-out, revoked access, expiry and forced upgrades. Because the
 * interface is sealed, a when over it can be exhaustive. Data objects carry no payload, while data
 * classes carry a server-changes flag, budget version id, user or server error.
 */
package ynab.sharedlibrary.v8

import ynab.sharedlibrary.SLError
import ynab.userstore.LoggedInUser

sealed interface SharedLibraryEvent {
    data class BudgetSyncCompleted(
        val serverHadChanges: Boolean
    ) : SharedLibraryEvent

    data object BudgetEdited : SharedLibraryEvent

    data class CatalogSyncCompleted(
        val serverHadChanges: Boolean
    ) : SharedLibraryEvent

    data class BudgetSwitched(
        val budgetVersionId: String,
    ) : SharedLibraryEvent

    data class UserAuthenticated(
        val user: LoggedInUser,
    ) : SharedLibraryEvent

    data object BudgetOutOfDate : SharedLibraryEvent

    data object ActiveBudgetDeleted : SharedLibraryEvent

    data object UserAccessRevoked : SharedLibraryEvent

    data object ForceUpgrade : SharedLibraryEvent

    data object UserSignedOut : SharedLibraryEvent

    data class UserAccountExpired(
        val error: SLError.ServerError,
    ) : SharedLibraryEvent
}
