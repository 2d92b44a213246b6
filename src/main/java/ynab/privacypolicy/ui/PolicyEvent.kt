/*
 * Signals that agreement was recorded, so the activity can finish.
 */
package ynab.privacypolicy.ui

sealed interface PolicyEvent {
    data object PolicyAccepted : PolicyEvent
}
