/*
 * Pairs a Message with an Intent to launch, an optional action label, a severity, an icon and
 * whether the user can amend it.
 */
package ynab.utils

import android.content.Intent

@Suppress("MaxLineLength")
data class ActionMessage(
    val message: Message,
    val actionLabel: String?,
    val intent: Intent,
    val severity: Severity,
    val icon: Icon,
    val canUserAmend: Boolean,
) {
    enum class Severity {
        INFO, ERROR
    }

    enum class Icon {
        Alert, Wrench, Key
    }
}
