package effects

import android.app.Activity
import ynab.keyboard.KeyboardUtils

/**
 * A one-shot request that a view state hands to the activity rendering it; the workflow clears it
 * with the next action.
 */
sealed interface Effect {
    /** The calculator keypad takes the place of the soft keyboard. */
    data object HideKeyboard : Effect
}

fun Activity.handleEffect(effect: Effect?) {
    when (effect) {
        Effect.HideKeyboard -> KeyboardUtils.hideKeyboard(this)
        null -> Unit
    }
}
