/*
 * Text and two typed actions for a confirmation prompt, where T is the caller's action type.
 */
package ynab.utils

data class ConfirmationMessage<T>(
    val title: String,
    val message: String,
    val primaryActionText: String,
    val primaryAction: T,
    val primaryActionIsDestructive: Boolean,
    val secondaryActionText: String,
    val secondaryAction: T,
)
