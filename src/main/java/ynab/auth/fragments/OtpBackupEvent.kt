package ynab.auth.fragments

/**
 * One-off events of the backup-code screen, handled by OtpBackupFragment outside composition.
 */
sealed interface OtpBackupEvent {
    /** Open the account settings page of the server. */
    data object OpenSettings : OtpBackupEvent

    /** Open [url] in the browser. */
    data class OpenUrl(val url: String) : OtpBackupEvent
}
