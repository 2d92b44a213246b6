/*
 * Replaces an EditText's contents only when the new text differs from what it already shows.
 */
package ynab.utils

import android.widget.EditText

fun EditText.setTextIfChanged(text: CharSequence) {
    val oldText = getText().toString()
    val newText = text.toString()

    // Both sides are compared as plain strings, so a change in styling alone never triggers
    // setText.
    if (newText != oldText) {
        setText(text)
    }
}
