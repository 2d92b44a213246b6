/*
 * Turns the accessory bar state into a button pair, or null when it has no primary button.
 */
package ynab.overview.keypad

import ynab.sharedlibrary.v8.AssignModeAccessoryBarViewState

internal fun AssignModeAccessoryBarViewState.toButtonPair(): KeypadPanelState.BulkAssignEditing.AccessoryButtons? {
    return primaryButton?.let { KeypadPanelState.BulkAssignEditing.AccessoryButtons(it, secondaryButton) }
}
