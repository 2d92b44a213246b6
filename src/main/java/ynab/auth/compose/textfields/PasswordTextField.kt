/*
 * Hosts a view-based password EditText inside Compose through YnabEditTextWrapper, with a toggle
 * button that switches between hidden and revealed text. The factory lambda is rebuilt when
 * isNewPassword changes. It inflates the binding, sets the autofill hint and wires the toggle to a
 * remembered revealPassword state. The update lambda reapplies input type, text, masking, content
 * description, icon and tint from that state each time it runs.
 */
package ynab.auth.compose.textfields

import android.content.res.ColorStateList
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import resources.ColorResolver
import databinding.EditTextWrapperBinding
import androidx.appcompat.content.res.AppCompatResources
import app.keys.DrawableResources
import androidx.compose.ui.res.stringResource
import ynab.auth.StringResources
import ynab.uicomponents.setTextIfChanged
import ynab.uicomponents.setTransformationMethodIfChanged

@Composable
fun PasswordTextField(
    value: String,
    onValueChange: (String) -> Unit,
    isNewPassword: Boolean,
    modifier: Modifier = Modifier,
    startRevealed: Boolean = false,
    imeAction: ImeAction = ImeAction.Default,
    keyboardActions: KeyboardActions = KeyboardActions()
) {
    // startRevealed only seeds this state on first composition, so later changes to that parameter
    // are ignored.
    val revealPassword = remember { mutableStateOf(startRevealed) }
    val hidePasswordHint = stringResource(StringResources.hidePasswordHint)
    val showPasswordHint = stringResource(StringResources.showPasswordHint)
    val inflater = remember(isNewPassword) {
        { inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean ->
            EditTextWrapperBinding.inflate(inflater, parent, attachToParent)
                .apply {
                    // Autofill gets the new-password hint when isNewPassword is true and the plain
                    // password hint otherwise.
                    password.setAutofillHints(
                        "newPassword".takeIf { isNewPassword } ?: "password"
                    )
                    toggle.setOnClickListener {
                        revealPassword.value = !revealPassword.value
                    }
                }
        }
    }
    // revealPassword is not among the keys, so toggling does not rebuild this lambda. It reads
    // revealPassword.value whenever it is invoked, so each call reflects the current state.
    val bind = remember(value, hidePasswordHint, showPasswordHint) {
        { binding: EditTextWrapperBinding ->
            binding.password.inputType = InputType.TYPE_CLASS_TEXT or
                (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD.takeIf { revealPassword.value }
                    ?: InputType.TYPE_TEXT_VARIATION_PASSWORD)
            binding.password.setTextIfChanged(value)
            // A null transformation shows characters as typed, while the shared
            // PasswordTransformationMethod instance masks them. This matches the input-type
            // variation chosen above.
            binding.password.setTransformationMethodIfChanged(
                if (revealPassword.value) null else PasswordTransformationMethod.getInstance()
            )
            // The description and icon describe the toggle's next action: hide while the password
            // is revealed, show while it is hidden.
            binding.toggle.contentDescription =
                hidePasswordHint.takeIf { revealPassword.value } ?: showPasswordHint
            binding.toggle.setImageDrawable(
                AppCompatResources.getDrawable(
                    binding.toggle.context,
                    DrawableResources.ic_hide_password_24dp
                        .takeIf { revealPassword.value }
                        ?: DrawableResources.ic_reveal_password_24dp
                )
            )
            binding.toggle.imageTintList =
                ColorStateList.valueOf(ColorResolver.iconTint(binding.toggle.context))
        }
    }
    YnabEditTextWrapper(
        value = value,
        onValueChange = onValueChange,
        factory = inflater,
        modifier = modifier,
        imeAction = imeAction,
        keyboardActions = keyboardActions,
        update = bind,
    )
}
