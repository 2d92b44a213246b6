/*
 * Holds a lambda that just invokes the inner text field it receives, adding nothing around it.
 */
package ynab.uicomponents.text

import androidx.compose.runtime.Composable

object TextFieldComposables {
    val innerTextFieldLambda:
            @Composable() (innerTextField: @Composable() () -> Unit) -> Unit =
        { innerTextField -> innerTextField() }
}
