package ynab.uicomponents

import android.text.method.TransformationMethod
import android.widget.EditText

/**
 * Sets the text of this [EditText] to [value] if [value] is not equal to the existing text.
 *
 * This function will preserve the existing selection range if possible.
 */
fun EditText.setTextIfChanged(value: String) {
  // Equal text returns early, so the selection is untouched and no text watchers fire.
  if (text.toString() == value) {
    return
  }
  // Read before setText, which replaces the selection.
  val selectionStart = selectionStart
  val selectionEnd = selectionEnd
  setText(value)
  try {
    // For example, an old selection of 5..8 throws on new text of length 6, leaving setText's
    // cursor.
    setSelection(selectionStart, selectionEnd)
  } catch (e: IndexOutOfBoundsException) {
    // the old selection no longer fits the new text
  }
}

/**
 * Sets the [TransformationMethod] used to change how the text of this [EditText] is displayed
 * to [value] if [value] is not equal to the existing value.
 *
 * This function will preserve the existing selection range if possible.
 */
fun EditText.setTransformationMethodIfChanged(value: TransformationMethod?) {
  if (transformationMethod != value) {
    val selectionStart = selectionStart
    val selectionEnd = selectionEnd
    // The selection is captured first so it can be restored after the swap.
    transformationMethod = value
    try {
      setSelection(selectionStart, selectionEnd)
    } catch (e: IndexOutOfBoundsException) {
      // the old selection no longer fits the transformed text
    }
  }
}
