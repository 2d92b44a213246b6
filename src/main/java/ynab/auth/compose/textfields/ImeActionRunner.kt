/*
 * Converts platform EditorInfo action IDs into Compose ImeAction values and runs the matching
 * callback from a KeyboardActions, so a View-based field can use Compose keyboard actions.
 * performAction maps the ID, and runImeAction picks the callback. When no callback is set, it
 * falls back to defaultKeyboardAction, which only moves focus for Next and Previous. The class
 * itself is the KeyboardActionScope handed to callbacks, so a callback that calls
 * defaultKeyboardAction gets that same fallback.
 */
package ynab.auth.compose.textfields

import android.view.inputmethod.EditorInfo
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.ImeAction

/**
 * Ensures that setting the keyboard action (like "Next") can run the code in the KeyboardActions.
 */
internal class ImeActionRunner(
    private val keyboardActions: KeyboardActions,
    private val focusManager: FocusManager,
) : KeyboardActionScope {

    /**
     * Default and None never have a callback, so they always go to the fallback.
     */
    private fun runImeAction(imeAction: ImeAction) {
        val action: (KeyboardActionScope.() -> Unit)? = when {
            imeAction == ImeAction.Done -> keyboardActions.onDone
            imeAction == ImeAction.Go -> keyboardActions.onGo
            imeAction == ImeAction.Next -> keyboardActions.onNext
            imeAction == ImeAction.Previous -> keyboardActions.onPrevious
            imeAction == ImeAction.Search -> keyboardActions.onSearch
            imeAction == ImeAction.Send -> keyboardActions.onSend
            imeAction == ImeAction.Default || imeAction == ImeAction.None -> null
            else -> throw IllegalStateException("invalid ImeAction")
        }
        // The elvis only fires when action is null, because invoke returns Unit. For example, Next
        // with onNext unset calls moveFocus(FocusDirection.Next).
        action?.invoke(this) ?: defaultKeyboardAction(imeAction)
    }

    /**
     * Only Next and Previous have an effect; every other action is a no-op.
     */
    override fun defaultKeyboardAction(imeAction: ImeAction) {
        when {
            imeAction == ImeAction.Next -> focusManager.moveFocus(FocusDirection.Next)
            imeAction == ImeAction.Previous -> focusManager.moveFocus(FocusDirection.Previous)
            imeAction == ImeAction.Done -> {
            }
            imeAction == ImeAction.Go -> {
            }
            imeAction == ImeAction.Search -> {
            }
            imeAction == ImeAction.Send -> {
            }
            imeAction == ImeAction.Default -> {
            }
            imeAction == ImeAction.None -> {
            }
        }
    }

    /**
     * For example, IME_ACTION_SEARCH becomes ImeAction.Search. Any ID not listed throws
     * IllegalStateException through error.
     */
    fun performAction(actionId: Int) {
        runImeAction(
            when (actionId) {
                EditorInfo.IME_ACTION_UNSPECIFIED -> ImeAction.Default
                EditorInfo.IME_ACTION_NONE -> ImeAction.None
                EditorInfo.IME_ACTION_GO -> ImeAction.Go
                EditorInfo.IME_ACTION_SEARCH -> ImeAction.Search
                EditorInfo.IME_ACTION_SEND -> ImeAction.Send
                EditorInfo.IME_ACTION_NEXT -> ImeAction.Next
                EditorInfo.IME_ACTION_DONE -> ImeAction.Done
                EditorInfo.IME_ACTION_PREVIOUS -> ImeAction.Previous
                else -> error("Unexpected actionId: $actionId")
            }
        )
    }
}
