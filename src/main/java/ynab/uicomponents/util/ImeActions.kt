/*
 * Maps Compose IME actions to the matching EditorInfo action constants for view-based editors.
 * Default maps to unspecified, and any unlisted value throws IllegalStateException through error.
 */
package ynab.uicomponents.util

import android.view.inputmethod.EditorInfo
import androidx.compose.ui.text.input.ImeAction

fun ImeAction.toEditorInfoImeAction(): Int {
    return when (this) {
        ImeAction.Default -> EditorInfo.IME_ACTION_UNSPECIFIED
        ImeAction.Done -> EditorInfo.IME_ACTION_DONE
        ImeAction.Go -> EditorInfo.IME_ACTION_GO
        ImeAction.Next -> EditorInfo.IME_ACTION_NEXT
        ImeAction.None -> EditorInfo.IME_ACTION_NONE
        ImeAction.Previous -> EditorInfo.IME_ACTION_PREVIOUS
        ImeAction.Search -> EditorInfo.IME_ACTION_SEARCH
        ImeAction.Send -> EditorInfo.IME_ACTION_SEND
        else -> error("Unexpected imeAction: $this")
    }
}
