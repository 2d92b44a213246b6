/*
 * Outcomes computed by AuthContext.State.authResultType from the entry point and subscription
 * status.
 */
package ynab.auth

enum class AuthResultType {
    ExistingUser, ExpiredSubscriptionUser, ExpiredTrialUser, NewUser, NewInvitee
}
