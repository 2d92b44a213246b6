package ynab.uicomponents.util

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ContentAlpha
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import kotlinx.coroutines.launch
import androidx.compose.ui.res.colorResource
import app.keys.AppColors
import app.keys.TextStyles
import androidx.compose.ui.unit.dp
import ynab.uicomponents.bringIntoViewWhenFocusedOnLayoutChange

/**
 * A YNAB Compose text field that handles positioning itself in the parent Layout when focused
 *
 * @param value the value of the Editable Text in the field.
 * @param onValueChange the callback that is triggered when the input service updates the values in the TextField.
 * An updated value comes as a parameter of the callback.
 * @param modifier the [Modifier] to be applied to this layout node.
 * @param enabled controls the enabled state of the TextField. When `false`, it will not allow user input, and appear disabled.
 * @param readOnly controls the editable state of the TextField. When `true`, the text field can not modified, however, a user can focus
 * on it, and copy the text from it.
 * @param textStyle the style to be applied to the input text and to the placeholder.
 * @param label the optional label to be displayed with the text field.
 * @param placeholder the optional place holder text, displayed with [textStyle].
 * @param leadingIcon the optional leading icon to be displayed at the beginning of the text field container.
 * @param trailingIcon the optional trailing icon to be displayed at the end of the text field container.
 * @param keyboardOptions software keyboard options that contains configuration such as [KeyboardType] and [ImeAction].
 * @param keyboardActions when the input service emits an IME action, the corresponding callback is called.
 * @param singleLine when set to `true`, this text field becomes a single horizontally scrolling text field instead of wrapping
 * onto multiple lines.
 * @param maxLines The maximum height in terms of maximum number of visible lines.
 * This parameter is ignored when [singleLine] is true.
 * @param interactionSource the [MutableInteractionSource] representing the stream of [Interaction]s for this TextField. You can create
 * and pass in your own remembered [MutableInteractionSource] if you want to observe [Interaction]s and customize the appearance / behavior
 * of this TextField in different states.
 * @param shape defines the shape of this text field's container
 * @param colors [TextFieldColors] that will be used to resolve the color used for this text field in different states. See
 * [defaultYnabTextFieldColors]
 */
@Composable
@OptIn(ExperimentalMaterialApi::class)
fun YnabTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = TextStyles.fieldTextStyle(),
    label: @Composable() (() -> Unit)? = null,
    placeholder: String? = null,
    leadingIcon: @Composable() (() -> Unit)? = null,
    trailingIcon: @Composable() (() -> Unit)? = null,
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = RoundedCornerShape(4.dp),
    colors: TextFieldColors = defaultYnabTextFieldColors()
) {
    // Starts false and survives recomposition. It changes only through onFocusChanged, so it
    // reflects the last focus event this field received.
    val isFocused = remember { mutableStateOf(false) }

    // The requester is remembered so that the instance attached by the bringIntoViewRequester
    // modifier below is the same one later asked to scroll. A fresh instance on each recomposition
    // would no longer match the attached one.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }

    // The scope is tied to this call site in the composition, which lets the focus callback,
    // running outside composition, still start coroutines.
    val coroutineScope = rememberCoroutineScope()

    // The same isFocused state and requester are handed to bringIntoViewWhenFocusedOnLayoutChange,
    // so it sees the focus updates written in onFocusChanged below and asks the same node to be
    // shown.
    bringIntoViewWhenFocusedOnLayoutChange(isFocused, bringIntoViewRequester)

    // This local function is passed by reference to the onFocusChanged modifier, so it runs each
    // time the field's focus state changes.
    fun onFocusChanged(focusState: FocusState) {
        // The state is written on every focus event, on gain and on loss, so it never stays true
        // after the field is left.
        isFocused.value = focusState.isFocused

        // Scrolling is asked for only when focus is gained; losing focus just clears the state and
        // leaves the parent where it is.
        if (focusState.isFocused) {
            // bringIntoView is a suspend function, so it has to run in a coroutine. The scope from
            // rememberCoroutineScope is cancelled when this field leaves the composition, so a
            // pending request does not outlive the field.
            coroutineScope.launch {
                bringIntoViewRequester.bringIntoView()
            }
        }
    }

    // The caller's modifier is applied first and the requester and focus modifiers are chained
    // after it. The requester must sit on this same node, or bringIntoView has no layout to show.
    // The placeholder slot is filled only when a placeholder string is given and is drawn with
    // textStyle; with null the field shows no placeholder at all.
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .heightIn(min = TextFieldDefaults.MinHeight)
            .bringIntoViewRequester(bringIntoViewRequester)
            .onFocusChanged(::onFocusChanged)
            ,
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle,
        label = label,
        placeholder = if (placeholder != null) {{ Text(text = placeholder, style = textStyle) }} else {null},
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        isError = isError,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        interactionSource = interactionSource,
        shape = shape,
        colors = colors,
    )
}

/**
 * Represents the color used by a YnabTextField in different states
 *
 * @param textColor the text color when the text field is enabled
 * @param disabledTextColor the text color when the text field is disabled
 * @param cursorColor the cursor color for this text field
 * @param errorCursorColor the cursor color for this text field when in error state
 * @param focusedIndicatorColor the indicator color for this text field when focused
 * @param unfocusedIndicatorColor the indicator color for this text field when not focused
 * @param disabledIndicatorColor the indicator color for this text field when disabled
 * @param errorIndicatorColor the indicator color for this text field when in error state
 * @param focusedLabelColor the label color for this text field when focused
 * @param unfocusedLabelColor the label color for this text field when not focused
 * @param disabledLabelColor the label color for this text field when disabled
 * @param errorLabelColor the label color for this text field when in error state
 * @param placeholderColor the color for the placeholder.
 * @param disabledPlaceholderColor the color for the placeholder when in disabled state.
 * @param leadingIconColor the leading icon color for this text field.
 * @param disabledLeadingIconColor the leading icon color for this text field when disabled
 * @param errorLeadingIconColor the leading icon color for this text field when in error
 * @param trailingIconColor the trailing icon color for this text field.
 * @param disabledTrailingIconColor the trailing icon color for this text field when disabled
 * @param errorTrailingIconColor the trailing icon color for this text field when in error
 * @param backgroundColor the background color for this text field
 */
@Composable
fun defaultYnabTextFieldColors(
    textColor: Color = colorResource(AppColors.fieldText),
    disabledTextColor: Color = textColor.copy(alpha = ContentAlpha.disabled),
    cursorColor: Color = colorResource(AppColors.fieldBase),
    errorCursorColor: Color = colorResource(AppColors.fieldText),
    focusedIndicatorColor: Color = colorResource(AppColors.fieldHighlight),
    unfocusedIndicatorColor: Color = textColor.copy(alpha = ContentAlpha.high),
    disabledIndicatorColor: Color = cursorColor.copy(alpha = 0.42f),
    errorIndicatorColor: Color = disabledIndicatorColor.copy(alpha = ContentAlpha.disabled),
    focusedLabelColor: Color = focusedIndicatorColor,
    unfocusedLabelColor: Color = cursorColor.copy(alpha = 0.54f),
    disabledLabelColor: Color = unfocusedLabelColor.copy(alpha = ContentAlpha.disabled),
    errorLabelColor: Color = unfocusedLabelColor,
    placeholderColor: Color = cursorColor.copy(alpha = 0.54f),
    disabledPlaceholderColor: Color = placeholderColor.copy(alpha = ContentAlpha.disabled),
    leadingIconColor: Color = placeholderColor,
    disabledLeadingIconColor: Color = textColor.copy(alpha = ContentAlpha.high),
    errorLeadingIconColor: Color = textColor.copy(alpha = ContentAlpha.medium),
    trailingIconColor: Color = errorLeadingIconColor.copy(alpha = ContentAlpha.disabled),
    disabledTrailingIconColor: Color = focusedIndicatorColor,
    errorTrailingIconColor: Color = textColor.copy(alpha = ContentAlpha.medium),
    backgroundColor: Color = errorTrailingIconColor.copy(alpha = ContentAlpha.disabled),
) = TextFieldDefaults.textFieldColors(
    textColor = textColor,
    disabledTextColor = disabledTextColor,
    cursorColor = cursorColor,
    errorCursorColor = errorCursorColor,
    focusedIndicatorColor = focusedIndicatorColor,
    unfocusedIndicatorColor = unfocusedIndicatorColor,
    disabledIndicatorColor = disabledIndicatorColor,
    errorIndicatorColor = errorIndicatorColor,
    focusedLabelColor = focusedLabelColor,
    unfocusedLabelColor = unfocusedLabelColor,
    disabledLabelColor = disabledLabelColor,
    errorLabelColor = errorLabelColor,
    placeholderColor = placeholderColor,
    disabledPlaceholderColor = disabledPlaceholderColor,
    leadingIconColor = leadingIconColor,
    disabledLeadingIconColor = disabledLeadingIconColor,
    errorLeadingIconColor = errorLeadingIconColor,
    trailingIconColor = trailingIconColor,
    disabledTrailingIconColor = disabledTrailingIconColor,
    errorTrailingIconColor = errorTrailingIconColor,
    backgroundColor = backgroundColor,
)

/**
 * Represents the colors used by a YnabTextField in different states
 *
 * Only uses a few colors, defaults to the rest
 *
 * @param textColor the text color when the text field is enabled
 * @param disabledTextColor the text color when the text field is disabled
 * @param cursorColor the cursor color for this text field
 * @param errorCursorColor the cursor color for this text field when in error state
 * @param focusedIndicatorColor the indicator color for this text field when focused
 * @param unfocusedIndicatorColor the indicator color for this text field when not focused
 */
@Composable
fun defaultYnabTextFieldColorsCompact(
    textColor: Color = colorResource(AppColors.compactFieldText),
    disabledTextColor: Color = textColor.copy(alpha = ContentAlpha.disabled),
    cursorColor: Color = colorResource(AppColors.compactFieldAccent),
    errorCursorColor: Color = textColor,
    focusedIndicatorColor: Color = textColor.copy(alpha = ContentAlpha.high),
    unfocusedIndicatorColor: Color = colorResource(AppColors.compactFieldAccent)
    ): TextFieldColors {
    // Only the text, cursor and indicator colors are passed on; every other color falls back to
    // the defaults of defaultYnabTextFieldColors, which are derived from the values given here.
    // For example, the placeholder becomes this cursorColor at 0.54 alpha, while
    // focusedLabelColor is taken from the focusedIndicatorColor given here.
    return defaultYnabTextFieldColors(
        textColor = textColor,
        disabledTextColor = disabledTextColor,
        cursorColor = cursorColor,
        errorCursorColor = errorCursorColor,
        focusedIndicatorColor = focusedIndicatorColor,
        unfocusedIndicatorColor = unfocusedIndicatorColor
    )
}
