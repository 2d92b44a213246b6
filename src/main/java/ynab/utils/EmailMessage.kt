/*
 * Email recipients, subject and body; the secondary constructor wraps a single recipient in a
 * list.
 */
package ynab.utils

data class EmailMessage(
    val recipients: List<String>,
    val subject: String,
    val body: String,
) {
    constructor(recipient: String, subject: String, body: String) :
        this(listOf(recipient), subject, body)
}
