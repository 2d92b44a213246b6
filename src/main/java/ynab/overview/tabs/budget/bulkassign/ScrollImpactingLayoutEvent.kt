/*
 * Lists the layout events that affect scrolling; keypad entry is the only one.
 */
package ynab.overview.tabs.budget.bulkassign

internal enum class ScrollImpactingLayoutEvent {
    KeypadEntry,
}
