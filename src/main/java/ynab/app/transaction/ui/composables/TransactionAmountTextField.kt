/*
 * Shows a transaction amount in a read-only, auto-sized text field whose colour depends on whether
 * the amount is an inflow or an outflow. Copy and paste go through a custom text toolbar and are
 * turned into `Action` values passed to `onAction`, so the caller decides what is copied and how
 * pasted text is used. Pressing the field calls `onAmountClicked`, and the `isFocused` flag
 * decides whether focus is requested or cleared.
 */
package ynab.app.transaction.ui.composables

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalTextToolbar
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import androidx.compose.ui.res.colorResource

import app.keys.AppColors
import app.keys.TextStyles

import ynab.app.transaction.Action
import ynab.sharedlibrary.transactionmanager.BaseAmount
import ynab.uicomponents.text.AutoSizedTextField as AutoSizedTextFieldContent
import ynab.uicomponents.text.FontSizeRange
import ynab.ui_utils.safeRequestFocus as requestFocusSafely

@Composable
internal fun TransactionAmountTextField(
    transactionAmount: String,
    transactionType: BaseAmount.Type,
    onAction: (Action) -> Unit,
    modifier: Modifier = Modifier,
    onAmountClicked: (() -> Unit)? = null,
    isFocused: Boolean = false,
    canClearFocus: Boolean = true,
) {
    val rawColor = when (transactionType) {
        BaseAmount.Type.OUTFLOW -> colorResource(AppColors.outflowAmount)
        BaseAmount.Type.INFLOW -> colorResource(AppColors.inflowAmount)
    }
    val color = rawColor
    val clipboardManager = LocalClipboardManager.current
    val focusRequester = remember { FocusRequester() }

    val interactionSource = remember { MutableInteractionSource() }
    // Pressed state is read from the same interaction source given to the field below, so the
    // field's own touches drive it.
    val isPressed by interactionSource.collectIsPressedAsState()

    // Keyed on `isPressed`, so the effect restarts on every change, but the callback runs only on
    // the change to pressed, not on release.
    LaunchedEffect(isPressed) {
        if (isPressed) {
            onAmountClicked?.invoke()
        }
    }

    // The toolbar is rebuilt on each recomposition, so its lambdas always capture the current
    // `onAction` and clipboard manager.
    val textToolbar = TxnAmountTextToolbar(
        LocalView.current,
        { copyAmount(onAction, clipboardManager) },
        {
            pasteFromClipboard(clipboardManager, onAction)
        },
    )
    // A null keyboard controller keeps the soft keyboard from opening, and transparent selection
    // colours hide the selection handles and highlight.
    CompositionLocalProvider(
        LocalSoftwareKeyboardController provides null,
        LocalTextToolbar provides textToolbar,
        LocalTextSelectionColors provides TextSelectionColors(
            handleColor = Color.Transparent,
            backgroundColor = Color.Transparent,
        ),
    ) {
        // The leading pad is skipped when the amount already starts with a minus sign, so both
        // sides hold one minus-wide character and the digits stay centred: "5" becomes
        // pad+"5"+pad, while "−5" becomes "−5"+pad.
        val displayText = buildAmountText(
            text = transactionAmount,
            addLeadingPadding = transactionAmount.first() != '\u2212',
        )
        // Place the cursor right after the last digit
        val cursorPos = displayText.text.indexOfLast { it.isDigit() }
            .let { if (it < 0) 0 else it + 1 }
        AutoSizedTextFieldContent(
            value = TextFieldValue(displayText, TextRange(cursorPos, cursorPos)),
            fontSizeRange = FontSizeRange(6.sp, TextStyles.textStyle34.fontSize),
            onValueChange = {},
            modifier = modifier
                .size(40.dp)
                .focusRequester(focusRequester)
                .testTag("transaction-amount-field"),
            textStyle = TextStyles.textStyle34.copy(
                color = color,
                textAlign = TextAlign.Center,
            ),
            cursorBrush = SolidColor(colorResource(AppColors.amountCursor)),
            contentDescription = transactionAmount,
            interactionSource = interactionSource,
        )

        val focusManager = LocalFocusManager.current
        // When `isFocused` turns false, focus is cleared only if `canClearFocus` allows it;
        // otherwise the current focus is left alone.
        LaunchedEffect(isFocused) {
            if (isFocused) {
                focusRequester.requestFocusSafely()
            } else if (canClearFocus) {
                focusManager.clearFocus()
            }
        }
    }
}

private fun copyAmount(onAction: (Action) -> Unit, clipboardManager: ClipboardManager) {
    // The action carries a callback rather than text, so the handler of `CopyAmount` supplies the
    // string that ends up on the clipboard.
    val copyAction = Action.CopyAmount { copyTo ->
        val text = buildAnnotatedString { append(copyTo) }
        clipboardManager.setText(text)
    }
    onAction(copyAction)
}

private fun pasteFromClipboard(
    clipboardManager: ClipboardManager,
    onAction: (Action) -> Unit,
) {
    // An empty clipboard yields null, and then no action is sent.
    clipboardManager.getText()
        ?.let { clipText ->
            onAction(Action.PasteAmount(clipText.text))
        }
}

// Surrounds the amount with transparent minus signs used as padding
@Composable
private fun buildAmountText(
    text: String,
    addLeadingPadding: Boolean,
    addTrailingPadding: Boolean = true,
): AnnotatedString = buildAnnotatedString {
    // The trailing pad is added by default, so only the leading one depends on the sign of the
    // amount.
    if (addLeadingPadding) {
        withStyle(SpanStyle(color = Color.Transparent)) { append('\u2212') }
    }
    append(text)
    if (addTrailingPadding) {
        withStyle(SpanStyle(color = Color.Transparent)) { append('\u2212') }
    }
}
