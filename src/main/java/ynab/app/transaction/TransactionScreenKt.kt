/*
 * Draws the transaction entry form in Compose from a TransactionViewState: a scrolling column with
 * amount, payee, category, account, date, an optional matched transaction, cleared status, flag,
 * memo, frequency and a destructive button, plus a floating primary button layered on top. Every
 * tap or edit becomes an Action sent through onAction, except the flag row, which asks onShowSheet
 * for the FLAG sheet. The state's Buttons value is looked up in buttonActions to decide which
 * buttons appear and which actions they fire. Only a few values live in local composable state:
 * the memo text with its cursor, whether the memo has focus, and whether the frequency menu is
 * open.
 */
package ynab.app.transaction

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.buttons.FilledButton
import app.buttons.FloatingIconButton
import app.buttons.TextIconButton as TextButton
import app.buttons.primaryButtonColors as filledButtonColors
import app.buttons.textPrimaryColors as textButtonColors
import app.keys.AppColors
import app.keys.DrawableResources
import app.keys.TextStyles
import app.currency.CurrencyFormatter
import icons.ArrowsCircleFill
import icons.Bank
import icons.CalendarDateIcon
import icons.cashInEnvelope
import icons.CheckCircleFill
import icons.ClearedCircle
import icons.ClearedCircleFill
import icons.FlagFill
import icons.Icons
import icons.Link
import icons.Memo
import icons.Repeat
import app.ui.insetcolumn.YnabInsetColumn
import ynab.app.R
import ynab.app.edit.Frequency
import ynab.app.equation.formatForDisplay
import ynab.app.flags.colorResourceId
import ynab.app.flags.stringResourceId
import ynab.app.sharedlibrary.ClearedStatus
import ynab.app.transaction.ui.composables.drawTransactionTypeSelector as AmountTypeToggle
import ynab.app.transaction.ui.composables.TransactionAmountTextField
import ynab.app.transaction.ui.composables.TransactionEntryHeaderAnimatedBackground
import ynab.sharedlibrary.transactionmanager.BaseAmount
import ynab.uicomponents.rows.LabeledField as TextLabelField
import ynab.uicomponents.rows.YnabSwitchRow
import ynab.uicomponents.rows.textFieldRow as YnabTextFieldRow
import ynab.uicomponents.util.YnabDivider
import androidx.compose.material.icons.Icons as MaterialIcons

/**
 * Built with associateWith over every Buttons entry and an exhaustive when, so each Buttons value
 * has exactly one ButtonsState. The positional arguments are primary title, primary action,
 * destructive title, destructive action. SAVE gives only the primary pair, and DELETE passes nulls
 * for it, so DELETE shows only the destructive button.
 */
private val buttonActions: Map<TransactionViewState.Buttons, ButtonsState> =
    TransactionViewState.Buttons.entries.associateWith { buttons ->
        when (buttons) {
            TransactionViewState.Buttons.APPROVE_REJECT -> ButtonsState(
                R.string.approve,
                Action.Approve,
                R.string.reject,
                Action.Reject
            )
            TransactionViewState.Buttons.SAVE -> ButtonsState(
                R.string.save,
                Action.Save(false)
            )
            TransactionViewState.Buttons.DELETE -> ButtonsState(
                null,
                null,
                R.string.delete,
                Action.RequestDelete
            )
            TransactionViewState.Buttons.ENTER_NOW_AND_REJECT -> ButtonsState(
                R.string.enter_now,
                Action.EnterNow,
                R.string.reject,
                Action.Reject
            )
            TransactionViewState.Buttons.ENTER_NOW_AND_DELETE -> ButtonsState(
                R.string.enter_now,
                Action.EnterNow,
                R.string.delete,
                Action.RequestDelete
            )
        }
    }

@Composable
fun TransactionContent(
    state: TransactionViewState,
    onAction: (Action) -> Unit,
    onShowSheet: (TransactionBottomSheetType) -> Unit,
    amountFormatter: CurrencyFormatter,
    modifier: Modifier = Modifier,
) {
    // The outer Box stacks two layers: the scrolling form, and the floating primary button aligned
    // to the bottom end above it.
    Box(modifier = modifier.background(colorResource(AppColors.background))) {
        val details = state.details
        // The !! holds because buttonActions has an entry for every Buttons value.
        val buttonsState = buttonActions[details.buttons]!!
        // True only when both primary title and action are present; for example DELETE yields
        // false, so no floating button and no bottom spacer are drawn.
        val showButtonOptions = buttonsState.title != null && buttonsState.action != null

        Box(modifier = Modifier.verticalScroll(rememberScrollState())) {
            // Drawn first inside the scrolling Box so the animated header sits behind the Column
            // and scrolls with it.
            TransactionEntryHeaderAnimatedBackground(details.type)
            Column {
                Spacer(modifier = Modifier.height(24.dp))
                AmountTypeToggle(
                    details.type,
                    Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
                    { type -> onAmountTypeToggled(onAction, type) },
                )
                Spacer(modifier = Modifier.height(24.dp))
                // Written by MemoRow's focus listener further down and read by the amount field,
                // which gets false as its last argument while the memo has focus.
                var isMemoFocused by remember { mutableStateOf(false) }
                TransactionAmountTextField(
                    formatForDisplay(details.equation, amountFormatter),
                    details.type,
                    onAction,
                    Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
                    { onAmountToggleClicked(onAction) },
                    state.controlsVisible && state.controls == TransactionViewState.Controls.KEYPAD,
                    !isMemoFocused,
                )
                Spacer(modifier = Modifier.height(24.dp))

                YnabInsetColumn {
                    ClearableLabelRow(
                        details.payeeName,
                        details.selectablePayee != null,
                        onAction,
                    )
                    YnabDivider()

                    val categoryText = titleText(details)
                    CategoryRow(
                        categoryText,
                        subtitleText(categoryText, details),
                        details.categoryRequired && !details.isSplitTransfer,
                    ) { onCategoryTapped(onAction) }
                    YnabDivider()
                    AccountRow(details.selectableAccount?.accountName, onAction)
                    YnabDivider()
                    DateRow(details.formattedDate, onAction)
                }
                Spacer(modifier = Modifier.height(16.dp))

                if (details.matchedTransaction != null) {
                    YnabInsetColumn {
                        MatchedTransaction(
                            details.matchedTransaction,
                            amountFormatter,
                            onAction,
                        )
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                }

                YnabInsetColumn {
                    ClearedStatusRow(details.cleared, onAction)
                    YnabDivider()
                    val flag = details.flag
                    // The flag text comes from a custom name in state.flagNames, then the flag's
                    // built-in string; with no flag at all it becomes the "none" string, so
                    // flagName is never null here.
                    val flagName = if (flag == null) {
                        null
                    } else {
                        state.flagNames[flag] ?: stringResource(flag.stringResourceId)
                    } ?: stringResource(R.string.flag_none)
                    // No flag gives the inactive icon color; otherwise the flag's own color.
                    val flagColor = if (flag != null) flag.colorResourceId else AppColors.iconInactive
                    FlagRow(flagName, flagColor) { onShowSheet(TransactionBottomSheetType.FLAG) }
                    // Kept locally as a TextFieldValue so the cursor survives recomposition.
                    // remember has no key, so it is seeded from details.memo only on first
                    // composition; with memo "abc" the cursor starts at TextRange(3), the end of
                    // the text.
                    var memo by remember {
                        val memoText = details.memo ?: ""
                        mutableStateOf(TextFieldValue(memoText, TextRange(memoText.length)))
                    }
                    YnabDivider()
                    MemoRow(
                        memo,
                        { value ->
                            memo = value
                            // Local state is updated before the action so the field shows the
                            // typed text at once; the cursor position is passed along with the
                            // text.
                            onAction(Action.SetMemo(value.text, value.selection.start))
                        },
                        Modifier.onFocusChanged { focusState -> isMemoFocused = focusState.hasFocus },
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))

                YnabInsetColumn {
                    val frequencyLabel = details.frequency.displayName
                    FrequencyRow(
                        if (details.frequency == Frequency.Never) null else frequencyLabel,
                        onAction,
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))

                // Drawn only when both destructive fields are set, which buttonActions does for
                // every value except SAVE.
                if (buttonsState.destructiveTitle != null && buttonsState.destructiveAction != null) {
                    FilledButton(
                        stringResource(buttonsState.destructiveTitle),
                        { onButtonsClicked(onAction, buttonsState) },
                        Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                        colors = filledButtonColors(),
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                }
                if (showButtonOptions) {
                    // Leaves 54dp at the end of the scroll content so the last row can scroll
                    // above the floating button instead of staying under it.
                    Spacer(modifier = Modifier.height(54.dp))
                }
            }
        }
        if (showButtonOptions) {
            FloatingIconButton(
                stringResource(buttonsState.title!!),
                { onPrimaryActionClicked(onAction, buttonsState) },
                Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 12.dp, bottom = 12.dp),
                Icons.CheckCircleFill,
            )
        }
    }
}

private fun onButtonsClicked(onAction: (Action) -> Unit, buttons: ButtonsState) {
    // Does nothing when no destructive action is configured.
    buttons.destructiveAction?.let(onAction)
}

private fun onPrimaryActionClicked(onAction: (Action) -> Unit, buttons: ButtonsState) {
    val action = buttons.action
    // Reached only from the floating button, which is composed only when the action is non-null.
    onAction(action!!)
}

@Composable
private fun DateRow(
    date: String,
    onAction: (Action) -> Unit,
) {
    TextLabelField(
        stringResource(R.string.date),
        { onDateClicked(onAction) },
        value = date,
        leadingIcon = Icons.CalendarDateIcon,
        leadingIconBackground = rowIconColor(date),
    )
}

@Composable
private fun FrequencyRow(
    label: String?,
    onAction: (Action) -> Unit,
) {
    // Opens on row tap and closes on dismiss or after a choice, so the menu never stays open after
    // picking a frequency.
    var showDropDown by remember { mutableStateOf(false) }

    // A null label selects the generic frequency title; any set frequency switches the title to
    // the purchased_on_account string.
    val rowTitle = stringResource(if (label == null) R.string.frequency else R.string.purchased_on_account)
    TextLabelField(
        rowTitle,
        { showDropDown = true },
        value = label,
        leadingIcon = Icons.Repeat,
        leadingIconBackground = rowIconColor(label),
    )
    DropdownMenu(
        expanded = showDropDown,
        onDismissRequest = { showDropDown = false },
        modifier = Modifier.background(colorResource(AppColors.menuBackground)),
    ) {
        // Lists every Frequency entry, with a divider between items but none after the last.
        Frequency.entries.forEachIndexed { index, frequency ->
            DropdownMenuItem(
                onClick = {
                    onAction(Action.SetFrequency(frequency))
                    showDropDown = false
                },
            ) {
                Text(
                    frequency.displayName,
                    color = colorResource(AppColors.textPrimary),
                    style = TextStyles.body,
                )
            }
            if (index != Frequency.entries.lastIndex) {
                YnabDivider()
            }
        }
    }
}

@Composable
private fun AccountRow(
    account: String?,
    onAction: (Action) -> Unit,
) {
    // The hint text switches between the account and "to" strings depending on whether an account
    // is selected.
    val hint = stringResource(if (account == null) R.string.account else R.string.to)
    TextLabelField(
        hint,
        { onAccountClicked(onAction) },
        value = account,
        leadingIcon = Icons.Bank,
        leadingIconBackground = rowIconColor(account),
    )
}

@SuppressLint("InvalidDesignApi")
@Composable
private fun ClearableLabelRow(
    label: String?,
    clearable: Boolean,
    onAction: (Action) -> Unit,
) {
    // The hint string changes with whether a label is present, and the icon color follows the same
    // null check.
    val hint = stringResource(if (label == null) R.string.label_empty else R.string.label)
    TextLabelField(
        hint,
        { onAction(Action.EditPayee) },
        value = label,
        leadingIcon = Icons.ArrowsCircleFill,
        leadingIconBackground = rowIconColor(label),
        trailingContent = {
            if (clearable) {
                IconButton(
                    onClick = { onClearClicked(onAction) },
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(horizontal = 16.dp),
                ) {
                    Icon(MaterialIcons.Filled.Close, contentDescription = null)
                }
            }
        },
    )
}

@Composable
private fun FlagRow(
    value: String?,
    colorRes: Int,
    onAction: () -> Unit,
) {
    TextLabelField(
        stringResource(R.string.flag),
        onAction,
        value = value,
        leadingIcon = Icons.FlagFill,
        leadingIconBackground = colorRes,
    )
}

@Composable
private fun ColumnScope.MatchedTransaction(
    state: MatchedTransactionViewState,
    amountFormatter: CurrencyFormatter,
    onAction: (Action) -> Unit,
) {
    // Payee name (empty when null) on the first line, formatted date on the second.
    val value = "${state.payeeName.orEmpty()}\n${state.formattedDate}"
    TextLabelField(
        stringResource(R.string.matched_with),
        null,
        value = value,
        leadingIcon = Icons.Link,
        leadingIconBackground = rowIconColor(state),
        trailingContent = {
            Row(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(end = 20.dp),
            ) {
                Text(
                    amountFormatter.formatUnscaled(state.amount),
                    Modifier.align(Alignment.CenterVertically),
                    colorResource(AppColors.textPrimary),
                    style = TextStyles.body,
                )
                Spacer(modifier = Modifier.width(6.dp))
                // A null cleared value picks the uncleared drawable and inactive tint; any
                // non-null value picks the cleared ones, and the content description follows the
                // same test.
                val (icon, color) = if (state.cleared == null) {
                    DrawableResources.uncleared to AppColors.iconInactive
                } else {
                    DrawableResources.cleared to AppColors.iconCleared
                }
                Icon(
                    painterResource(icon),
                    stringResource(if (state.cleared != null) R.string.cleared else R.string.uncleared),
                    tint = colorResource(color),
                )
            }
        },
    )
    YnabDivider()
    TextButton(
        stringResource(R.string.unmatch),
        { onAction(Action.Unmatch) },
        Modifier.align(Alignment.CenterHorizontally),
        colors = textButtonColors(),
        contentPadding = ButtonDefaults.TextButtonContentPadding,
    )
}

@Composable
private fun MemoRow(
    text: TextFieldValue,
    onTextChanged: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
) {
    val hint = stringResource(R.string.memo)
    // Empty memo text is mapped to null so rowIconColor treats it like a missing value and shows
    // the inactive color.
    val iconColor = rowIconColor(text.text.ifEmpty { null })
    val keyboardOptions = KeyboardOptions.Default.copy(capitalization = KeyboardCapitalization.Sentences)
    YnabTextFieldRow(
        text,
        hint,
        onTextChanged,
        modifier,
        Icons.Memo,
        singleLine = false,
        keyboardOptions = keyboardOptions,
        leadingIconBackground = iconColor,
    )
}

@Composable
private fun ClearedStatusRow(
    status: ClearedStatus,
    onAction: (Action) -> Unit,
) {
    // RECONCILED gets its own title but the same filled icon and checked switch as CLEARED; only
    // UNCLEARED shows an unchecked switch.
    val title = if (status == ClearedStatus.RECONCILED) {
        stringResource(R.string.reconciled)
    } else {
        stringResource(R.string.cleared)
    }
    val (icon, iconColor) = if (status == ClearedStatus.UNCLEARED) {
        Icons.ClearedCircle to AppColors.iconInactive
    } else {
        Icons.ClearedCircleFill to AppColors.iconCleared
    }
    YnabSwitchRow(
        title,
        colorResource(AppColors.textPrimary),
        status != ClearedStatus.UNCLEARED,
        { checked -> onClearedToggled(onAction, checked) },
        leadingIcon = icon,
        leadingIconBackground = iconColor,
    )
}

private fun onClearedToggled(onAction: (Action) -> Unit, checked: Boolean) {
    // The toggle can only produce CLEARED or UNCLEARED, so switching a reconciled transaction off
    // and on again leaves it CLEARED, never RECONCILED.
    onAction(
        Action.SetCleared(
            when {
                checked -> ClearedStatus.CLEARED
                else -> ClearedStatus.UNCLEARED
            },
        ),
    )
}

@Composable
private fun CategoryRow(
    title: String?,
    hint: String,
    enabled: Boolean,
    onAction: () -> Unit,
) {
    TextLabelField(
        hint,
        onAction,
        value = title,
        leadingIcon = Icons.cashInEnvelope,
        enabled = enabled,
        leadingIconBackground = rowIconColor(title, enabled),
    )
}

@Composable
private fun subtitleText(title: String?, details: TransactionViewState.Details): String =
    when {
        // Checked in order: a category that is not required, or a split transfer, gives the
        // select-category hint; otherwise a null title gives the more-than-one-category text, and
        // any title gives the split text.
        !(details.categoryRequired && !details.isSplitTransfer) -> stringResource(R.string.select_cateogry)
        title == null -> stringResource(R.string.more_than_one_category)
        else -> stringResource(R.string.split)
    }

@Composable
private fun titleText(details: TransactionViewState.Details): String? {
    var title: String? = null
    // Stays null unless a category is required and the transaction is not a split transfer, which
    // is the case where CategoryRow is enabled.
    if (details.categoryRequired && !details.isSplitTransfer) {
        // Example: splitSize 3 with 3 categories picks splits_x_of_y, 0 categories picks
        // zero_of_y, and 2 picks n_of_y; splitSize 3 is passed as both the plural count and the
        // format argument.
        if (details.splitSize > 1) {
            title = pluralStringResource(
                when {
                    details.categories.size == details.splitSize -> R.plurals.transaction_view_splits_x_of_y
                    details.categories.isEmpty() -> R.plurals.transaction_view_splits_zero_of_y
                    else -> R.plurals.transaction_view_splits_n_of_y
                },
                details.splitSize,
                details.splitSize,
            )
        } else {
            // With one line or none, the title is the first category's name, or null when there
            // are no categories.
            val category = details.categories.firstOrNull()
            // The category whose internal label matches this constant is shown with the localized
            // immediate-income string instead of its stored name.
            if (category?.internalLabel == "Category/__ImmediateIncome__") {
                title = stringResource(R.string.immediate_income)
            } else if (category != null) {
                title = category.name
            }
        }
    }
    return title
}

// Icon color of a row: highlighted when it has a value, muted when empty, dimmed when disabled.
@Composable
private fun rowIconColor(value: Any?, enabled: Boolean = true): Int =
    if (value != null && enabled) {
        AppColors.iconActive
    } else if (enabled) {
        AppColors.iconInactive
    } else {
        AppColors.iconDisabled
    }

private fun onCategoryTapped(onAction: (Action) -> Unit) {
    onAction(Action.TapCategory(false))
}

private fun onAccountClicked(onAction: (Action) -> Unit) {
    onAction(Action.EditAccount)
}

private fun onDateClicked(onAction: (Action) -> Unit) {
    onAction(Action.EditDate)
}

private fun onClearClicked(onAction: (Action) -> Unit) {
    onAction(Action.SetPayee(null))
}

private fun onAmountToggleClicked(onAction: (Action) -> Unit) {
    onAction(Action.AmountFocus(AmountFocusType.TOGGLE))
}

private fun onAmountTypeToggled(onAction: (Action) -> Unit, type: BaseAmount.Type) {
    val action = when (type) {
        // The incoming type is answered with its opposite, so INFLOW sends EditType(OUTFLOW) and
        // OUTFLOW sends EditType(INFLOW).
        BaseAmount.Type.INFLOW -> Action.EditType(BaseAmount.Type.OUTFLOW)
        BaseAmount.Type.OUTFLOW -> Action.EditType(BaseAmount.Type.INFLOW)
    }
    onAction(action)
}
