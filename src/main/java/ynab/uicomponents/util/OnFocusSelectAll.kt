/*
 * Selects all of a text field's text each time the field gains focus. A focus listener flips a
 * remembered Boolean key. A LaunchedEffect keyed on that value then rewrites the shared
 * TextFieldValue state, with a selection from 0 to the text length.
 */
package ynab.uicomponents.util

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.platform.isDebugInspectorInfoEnabled
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

fun Modifier.onFocusSelectAll(
    valueState: MutableState<TextFieldValue>
): Modifier = this.composed(
    inspectorInfo = if (isDebugInspectorInfoEnabled) {
        debugInspectorInfo {
            name = "textFieldValueState"
            properties["textFieldValueState"] = valueState
        }
    } else {
        NoInspectorInfo
    }
) {
    // Starts null, so no effect runs before the first focus.
    val triggerEffect: MutableState<Boolean?> = remember { mutableStateOf(null) }
    triggerEffect.value?.let {
        LaunchedEffect(it) {
            valueState.value = valueState.value.copy(
                selection = TextRange(0, valueState.value.text.length)
            )
        }
    }
    Modifier.onFocusChanged {
        if (it.isFocused) {
            // On the first focus, null becomes true; after that, each focus toggles the value, for
            // example true to false. The new key restarts the effect.
            triggerEffect.value = triggerEffect.value?.not() ?: true
        }
    }
}
