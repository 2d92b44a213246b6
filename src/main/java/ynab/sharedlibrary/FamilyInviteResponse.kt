/*
 * Holds an invite's status, code, expiration date, and the names and emails of inviter and
 * invitee.
 */
package ynab.sharedlibrary

import java.time.LocalDate

data class FamilyInviteResponse(
    val status: InviteStatus,
    val inviteCode: String,
    val expiration: LocalDate,
    val inviterEmail: String,
    val inviterName: String,
    val inviteeEmail: String,
    val inviteeName: String
)
