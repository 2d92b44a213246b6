/*
 * Tracks a help request's progress: Default before sending, Sending while it is in flight, and
 * Submitted carrying a boolean outcome.
 */
package ynab.app.contact

sealed class HelpRequestState {
    internal class Submitted(private val submitted: Boolean) : HelpRequestState() {
        fun isSubmitted() = submitted
    }

    internal data object Default : HelpRequestState()

    internal data object Sending : HelpRequestState()
}
