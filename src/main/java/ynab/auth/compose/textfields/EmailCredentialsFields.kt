/*
 * Hosts an XML-inflated email and password pair inside Compose through AndroidViewBinding. The
 * factory inflates the binding once and wires text, focus, editor-action and reveal-toggle
 * listeners using the values it captures at that moment. The update lambda then runs on each
 * recomposition and pushes the current text, input type, masking and toggle icon back into the
 * views. Two pieces of remembered state link the halves: revealPassword is flipped by the toggle
 * button and read by the update step, and isFocused is written by the focus listener and passed to
 * the layout-change helper. On the email field, Next moves focus to the password field, and the
 * password field's editor actions go through ImeActionRunner.
 */
package ynab.auth.compose.textfields

import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.viewinterop.AndroidViewBinding
import databinding.EmailCredentialsBinding
import app.keys.DrawableResources
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import theme.iconTint as iconTintList
import ynab.auth.R
import ynab.uicomponents.bringIntoViewWhenFocusedOnLayoutChange
import ynab.uicomponents.setTextIfChanged
import ynab.uicomponents.setTransformationMethodIfChanged

/**
 * Email + password fields in a single Compose node.
 *
 * [modifier] applies to the [AndroidViewBinding] that inflates [EmailCredentialsBinding].
 *
 * @param initialRevealPassword whether the password is shown at first
 */
@Composable
internal fun EmailCredentialsFields(
    email: String,
    password: String,
    onEmailChange: (String) -> Unit,
    onPasswordChange: (String) -> Unit,
    isNewPassword: Boolean,
    modifier: Modifier = Modifier,
    initialRevealPassword: Boolean = false,
    passwordImeAction: ImeAction = ImeAction.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
) {
    // Remembered so the reveal choice survives recomposition; initialRevealPassword is only read
    // on the first composition.
    val revealPassword = remember { mutableStateOf(initialRevealPassword) }
    // Both hints are resolved here because stringResource needs a composition, and the update
    // lambda runs outside one.
    val hidePasswordHint = stringResource(R.string.hide_password)
    val showPasswordHint = stringResource(R.string.show_password)
    // A single requester is shared by the modifier below and the focus listener, so a view-side
    // focus change can scroll this Compose node.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    // Written by the focus listener that both fields share, so it is true while either field has
    // focus.
    val isFocused = remember { mutableStateOf(false) }
    // Receives the same focus flag and requester that the view listeners write to.
    bringIntoViewWhenFocusedOnLayoutChange(isFocused, bringIntoViewRequester)
    val focusManager = LocalFocusManager.current
    // Remembered without keys, so the KeyboardActions and FocusManager from the first composition
    // are kept for the lifetime of this node.
    val imeActionRunner = remember {
        ImeActionRunner(keyboardActions, focusManager)
    }
    // Lets the non-suspending view focus callback launch the suspending bringIntoView call in a
    // scope tied to this composition.
    val coroutineScope = rememberCoroutineScope()
    // The factory runs once per view creation, so its listeners keep the callbacks and values
    // captured then. The update lambda runs after it and again on later recompositions, such as
    // when revealPassword changes.
    AndroidViewBinding(
        factory = { inflater, parent, attachToParent ->
            createEmailPasswordBinding(
                isFocused = isFocused,
                coroutineScope = coroutineScope,
                bringIntoViewRequester = bringIntoViewRequester,
                email = email,
                onEmailChange = onEmailChange,
                isNewPassword = isNewPassword,
                password = password,
                onPasswordChange = onPasswordChange,
                passwordImeAction = passwordImeAction,
                imeActionRunner = imeActionRunner,
                revealPassword = revealPassword,
                inflater = inflater,
                parent = parent,
                attachToParent = attachToParent,
            )
        },
        modifier = modifier.bringIntoViewRequester(bringIntoViewRequester),
        update = { bindEmailPasswordViews(email, password, revealPassword, hidePasswordHint, showPasswordHint, this) },
    )
}

/**
 * Inflates the binding and attaches every listener. The email and password values it receives only
 * seed the fields, and later values arrive through bindEmailPasswordViews.
 */
private fun createEmailPasswordBinding(
    isFocused: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    bringIntoViewRequester: BringIntoViewRequester,
    email: String,
    onEmailChange: (String) -> Unit,
    isNewPassword: Boolean,
    password: String,
    onPasswordChange: (String) -> Unit,
    passwordImeAction: ImeAction,
    imeActionRunner: ImeActionRunner,
    revealPassword: MutableState<Boolean>,
    inflater: LayoutInflater,
    parent: ViewGroup,
    attachToParent: Boolean,
): EmailCredentialsBinding {
    // The same listener goes on both fields, so focus moving between them still updates the one
    // isFocused flag.
    val onFocusChangeListener: (Boolean) -> Unit = { hasFocus -> onEmailFocusChanged(isFocused, coroutineScope, bringIntoViewRequester, hasFocus) }
    return EmailCredentialsBinding.inflate(inflater, parent, attachToParent)
        .apply {
            // The email field is always given ImeAction.Next, which the editor listener below
            // turns into a focus move to the password field.
            emailField.editText.initialize(
                initialValue = email,
                onValueChange = onEmailChange,
                imeAction = ImeAction.Next,
                onFocusChange = onFocusChangeListener,
                autofillHint = View.AUTOFILL_HINT_EMAIL_ADDRESS,
            )
            // Passes the binding in so the handler can reach the password field.
            emailField.editText.setOnEditorActionListener { v, actionId, event -> onEmailEditorAction(this, v, actionId, event) }
            // Uses the caller's passwordImeAction and switches the autofill hint to "newPassword"
            // when isNewPassword is set, otherwise the standard password hint.
            passwordField.editText.initialize(
                initialValue = password,
                onValueChange = onPasswordChange,
                imeAction = passwordImeAction,
                onFocusChange = onFocusChangeListener,
                autofillHint = if (isNewPassword) "newPassword" else View.AUTOFILL_HINT_PASSWORD,
            )
            // Hands every password editor action ID to the runner, which maps it to the caller's
            // KeyboardActions.
            passwordField.editText.setOnEditorActionListener { v, actionId, event -> onPasswordEditorAction(imeActionRunner, v, actionId, event) }
            // Only flips the state. The icon, masking and description change when the update step
            // reruns.
            passwordField.revealPasswordButton.setOnClickListener { onRevealToggleClick(revealPassword, it) }
        }
}

/**
 * Always returns true, so every action is reported as handled; only IME_ACTION_NEXT does anything,
 * moving focus to the password field.
 */
private fun onEmailEditorAction(binding: EmailCredentialsBinding, v: TextView, actionId: Int, event: KeyEvent?): Boolean {
    if (actionId == EditorInfo.IME_ACTION_NEXT) {
        binding.passwordField.editText.requestFocus()
    }
    return true
}

/**
 * Always returns true. The runner throws for an action ID it does not map.
 */
private fun onPasswordEditorAction(imeActionRunner: ImeActionRunner, v: TextView, actionId: Int, event: KeyEvent?): Boolean {
    imeActionRunner.performAction(actionId)
    return true
}

private fun onRevealToggleClick(revealPassword: MutableState<Boolean>, it: View) {
    revealPassword.value = !revealPassword.value
}

/**
 * Records focus for either field and, only on gaining focus, asks Compose to scroll this node into
 * view.
 */
private fun onEmailFocusChanged(isFocused: MutableState<Boolean>, coroutineScope: CoroutineScope, bringIntoViewRequester: BringIntoViewRequester, hasFocus: Boolean) {
    isFocused.value = hasFocus
    if (hasFocus) {
        coroutineScope.launch { bringIntoViewRequester.bringIntoView() }
    }
}

/**
 * Re-syncs the views with the latest state on each update pass, so the caller's email and password
 * strings stay the source of truth.
 */
private fun bindEmailPasswordViews(
    email: String,
    password: String,
    revealPassword: MutableState<Boolean>,
    hidePasswordHint: String,
    showPasswordHint: String,
    binding: EmailCredentialsBinding,
) {
    with(binding) {
        emailField.editText.setTextIfChanged(email)
        passwordField.editText.setTextIfChanged(password)
        // For example, revealed gives TYPE_CLASS_TEXT or VISIBLE_PASSWORD, and hidden gives
        // TYPE_CLASS_TEXT or TEXT_VARIATION_PASSWORD.
        passwordField.editText.setInputType(
            InputType.TYPE_CLASS_TEXT or
                if (revealPassword.value) InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD else InputType.TYPE_TEXT_VARIATION_PASSWORD,
        )
        // A null transformation shows plain text, and PasswordTransformationMethod masks the
        // characters.
        passwordField.editText.setTransformationMethodIfChanged(
            if (revealPassword.value) null else PasswordTransformationMethod.getInstance(),
        )
        passwordField.revealPasswordButton.run {
            // The description names what a tap will do: while revealed it reads as hide, while
            // hidden as show.
            contentDescription = if (revealPassword.value) hidePasswordHint else showPasswordHint
            setImageDrawable(
                AppCompatResources.getDrawable(
                    context,
                    if (revealPassword.value) DrawableResources.ic_hide_password_24dp else DrawableResources.ic_reveal_password_24dp,
                ),
            )
            // The tint is reapplied after each new drawable is set.
            imageTintList = iconTintList(context)
        }
    }
}
