/*
 * Renders a vertical flag-picking panel that reads everything from a nullable view-state provider
 * and reports each tap to the caller as a TransactionEditEvent through onAction. Taps become
 * SetFlag with a flag or null, EditFlagNames, or CancelSelection, and the caller applies them.
 * With a null provider or state, only the six flag chips render, all unselected and unnamed.
 */
package ynab.app.flags

import app.keys.AppColors
import app.keys.TextStyles
import app.buttons.TextIconButton
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ynab.app.StringIds
import ynab.app.transaction.TransactionBottomSheetViewStateProvider
import ynab.app.transaction.TransactionEditEvent
import ynab.sharedlibrary.v8.Flag
import ynab.uicomponents.util.YnabDivider

@Composable
fun FlagSelector(
    viewStateProvider: TransactionBottomSheetViewStateProvider?,
    onAction: (TransactionEditEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    val viewState = viewStateProvider?.getState()
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(AppColors.background))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The count label appears only when selectedTransactionsCount is non-null, and the count
        // fills the format argument of the string resource.
        viewState?.selectedTransactionsCount?.let {
            Text(
                text = stringResource(StringIds.selectedTransactions, it),
                color = colorResource(AppColors.countText),
                style = TextStyles.label,
            )
        }
        viewState?.let {
            // A FlagButton shows only when flagCount is above zero, and its click sends
            // SetFlag(null), the same event a chip sends when deselected.
            if (it.flagCount > 0) {
                FlagButton(count = it.flagCount, onClick = {
                    onAction(TransactionEditEvent.SetFlag(null))
                })
            }
        }
        // The order of this list sets the top-to-bottom order of the chips.
        val flags = listOf(Flag.Red, Flag.Orange, Flag.Yellow, Flag.Green, Flag.Blue, Flag.Purple)
        for (flag in flags) {
            // With no view state this is always false, because a null selectedFlag from the safe
            // call never equals a concrete flag.
            val selected = viewState?.selectedFlag == flag
            val name = viewState?.flagNames?.get(flag)
            // For example, with Red selected, tapping Red sends SetFlag(null) and tapping Blue
            // sends SetFlag(Blue).
            FlagChip(
                flag = flag,
                flagText = name,
                isSelected = selected,
                // Tapping the already selected flag clears it.
                onClick = { onAction(TransactionEditEvent.SetFlag(flag.takeIf { !selected })) },
            )
        }

        // Each optional button gets an 8 dp spacer only when it is shown, so hidden buttons leave
        // no gap.
        viewState?.let {
            if (it.showEditFlagNamesButton) {
                Spacer(Modifier.size(8.dp))
                TextIconButton(
                    title = stringResource(StringIds.editFlagNames),
                    onClick = { onAction(TransactionEditEvent.EditFlagNames) },
                    contentPadding = ButtonDefaults.TextButtonContentPadding,
                )
            }
        }
        // The cancel button comes after the edit-names button and has a divider above it.
        viewState?.let {
            if (it.showCancelSelectionButton) {
                Spacer(Modifier.size(8.dp))
                YnabDivider()
                TextIconButton(
                    title = stringResource(StringIds.cancelSelection),
                    onClick = { onAction(TransactionEditEvent.CancelSelection) },
                    contentPadding = ButtonDefaults.TextButtonContentPadding,
                )
            }
        }
    }
}
