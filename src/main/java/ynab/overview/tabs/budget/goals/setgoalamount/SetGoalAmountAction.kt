/*
 * Groups the two kinds of input this screen's logic takes: keypad key presses and wrapped UI
 * actions.
 */
package ynab.overview.tabs.budget.goals.setgoalamount

import app.keypad.KeypadKey
import ynab.shared_library_ui.UiAction

sealed class SetGoalAmountAction {
    class EventAction(val event: KeypadKey) : SetGoalAmountAction()

    class ViewStateAction(val viewStateAction: UiAction) : SetGoalAmountAction()
}
