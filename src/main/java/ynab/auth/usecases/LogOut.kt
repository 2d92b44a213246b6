/*
 * Contract that SignUpUseCase calls to undo a sign-up whose sync failed.
 */
package ynab.auth.usecases

interface LogOut {
    fun logOut()
}
