package app.userstore

import ynab.userstore.LoggedInUser

/** Holds the logged-in user and the active budget ID. */
interface UserStore {
    /** Clears the user session and associated budget ID. */
    fun clearSession()

    /** The id of the currently selected budget. */
    var activeBudgetId: String?

    /**
     * The currently logged-in user, if any.
     *
     * Set to null to de-authenticate this user.
     */
    var user: LoggedInUser?
}
