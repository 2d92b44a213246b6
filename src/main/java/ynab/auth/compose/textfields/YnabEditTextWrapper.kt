/*
 * Embeds a view-binding layout in Compose and wires its EditText to Compose value, focus and
 * keyboard-action handling. The factory lambda inflates the binding once and sets up the field
 * through initialize, while later recompositions only call update. Focus reports from both the
 * native listener and the Compose modifier go through onFocusChange. It records them in isFocused
 * and, on gaining focus, scrolls the field into view with the shared BringIntoViewRequester.
 */
package ynab.auth.compose.textfields

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.core.view.children
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.launch
import ynab.uicomponents.bringIntoViewWhenFocusedOnLayoutChange
import ynab.uicomponents.util.toEditorInfoImeAction

@Composable
internal fun <T : ViewBinding> YnabEditTextWrapper(
    value: String,
    onValueChange: (String) -> Unit,
    factory: (LayoutInflater, ViewGroup, Boolean) -> T,
    modifier: Modifier = Modifier,
    imeAction: ImeAction = ImeAction.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    update: (T) -> Unit = {},
) {
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val isFocused: MutableState<Boolean> = remember { mutableStateOf(false) }
    bringIntoViewWhenFocusedOnLayoutChange(isFocused, bringIntoViewRequester)
    val focusManager = LocalFocusManager.current
    val imeActionRunner = remember { ImeActionRunner(keyboardActions, focusManager) }
    val coroutineScope = rememberCoroutineScope()
    val onFocusChange = { hasFocus: Boolean ->
        isFocused.value = hasFocus
        if (hasFocus) {
            // bringIntoView is a suspend call, so it needs a coroutine; the scope is tied to this
            // composition and is cancelled when it leaves.
            coroutineScope.launch { bringIntoViewRequester.bringIntoView() }
        }
    }

    AndroidViewBinding(
        factory = { inflater, parent, attachToParent ->
            factory(inflater, parent, attachToParent).also {
                // The binding's first direct EditText child is the field being wrapped
                with((it.root as ViewGroup).children.filterIsInstance<EditText>().first()) {
                    initialize(
                        initialValue = value,
                        onValueChange = onValueChange,
                        imeAction = imeAction,
                        onFocusChange = onFocusChange,
                    )
                    setOnEditorActionListener { _, actionId, _ ->
                        imeActionRunner.performAction(actionId)
                        // Returning true marks the action as handled, so the EditText skips its
                        // own default handling for that action id.
                        true
                    }
                }
            }
        },
        modifier = modifier
            .bringIntoViewRequester(bringIntoViewRequester)
            .onFocusChanged { focusState -> onFocusChange(focusState.isFocused) },
        update = update,
    )
}

fun EditText.initialize(
    initialValue: String,
    onValueChange: (String) -> Unit,
    imeAction: ImeAction,
    onFocusChange: (hasFocus: Boolean) -> Unit,
    autofillHint: String? = null
) {
    // The text is set before the watcher is added, so the initial value is not echoed back through
    // onValueChange.
    setText(initialValue)
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            onValueChange(s.toString())
        }
    })
    // Converts the Compose ImeAction to the matching EditorInfo constant, so the keyboard shows
    // the expected action key.
    setImeOptions(imeAction.toEditorInfoImeAction())
    onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
        onFocusChange(hasFocus)
    }
    // No hint is set when null is passed, which is always the case for the call from
    // YnabEditTextWrapper.
    if (autofillHint != null) setAutofillHints(autofillHint)
}
