/*
 * Pairs an optional warning message with an optional snooze button state.
 */
package ynab.overview.keypad

import ynab.sharedlibrary.v8.ButtonViewState

data class KeypadFeaturedActionRowState(
    val warningMessage: String?,
    val snoozeButton: ButtonViewState?
)
