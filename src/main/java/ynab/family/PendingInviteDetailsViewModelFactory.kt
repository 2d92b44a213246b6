/*
 * Builds a PendingInviteDetailsViewModel for the one invite id it is given.
 */
package ynab.family

interface PendingInviteDetailsViewModelFactory {
    fun create(inviteId: String): PendingInviteDetailsViewModel
}
