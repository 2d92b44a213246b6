package ynab.auth.fragments

/**
 * One-off events of the invite-path screen, handled by SelectInvitePathFragment.
 */
sealed interface SelectInvitePathEvent {
    /** Open [url] in the browser. */
    data class OpenUrl(val url: String) : SelectInvitePathEvent
}
