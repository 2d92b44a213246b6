package ynab.ui_utils

import java.io.Serializable
import timber.log.Timber

/**
 * Picks the title and message to show in an Android alert from a primary and a secondary string.
 */
class AndroidAlertLabels private constructor(val title: String?, val message: String) : Serializable {

    val titleText: String?
        get() = title

    val messageText: String?
        get() = message

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AndroidAlertLabels) return false
        if (title != other.title) return false
        if (message != other.message) return false
        return true
    }

    override fun hashCode(): Int {
        // A null title hashes as 0, matching equals, which treats two null titles as equal.
        var result = title?.hashCode() ?: 0
        result = 31 * result + message.hashCode()
        return result
    }

    override fun toString(): String {
        return "AndroidAlertLabels(title=$title, message=$message)"
    }

    companion object {

        /**
         * Take primary and secondary strings and convert them into the best full alert display.
         *
         * Primary title and secondary message
         * Primary message
         * Secondary message
         *
         * It's possible that no string is available.
         */
        @JvmStatic
        fun create(primaryString: String, secondaryString: String?): AndroidAlertLabels {
            // Blank means empty or whitespace only, so a string of spaces counts as missing.
            return if (!primaryString.isBlank()) {
                // A title is set only when both strings have text; otherwise the one usable string
                // becomes the message.
                if (secondaryString != null && !secondaryString.isBlank()) {
                    AndroidAlertLabels(primaryString, secondaryString)
                } else {
                    AndroidAlertLabels(null, primaryString)
                }
            } else {
                if (secondaryString != null && !secondaryString.isBlank()) {
                    AndroidAlertLabels(null, secondaryString)
                } else {
                    // With both strings blank this is logged at wtf level, then a generic text is
                    // shown so the message is never blank.
                    Timber.wtf("We can't display an alert with no title and no message.")
                    AndroidAlertLabels(null, "This isn't terribly helpful, but an error occurred.")
                }
            }
        }
    }
}
