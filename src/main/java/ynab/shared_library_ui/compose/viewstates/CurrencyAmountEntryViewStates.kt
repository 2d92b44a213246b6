/*
 * Renders a CurrencyAmountEntryViewState as a tappable LabeledField row showing a label, a
 * preformatted amount and an optional leading icon. currencyAmountEntry only adapts the view
 * state: a tap becomes a UiAction.AmountEntrySelected carrying the entry's identifier and raw
 * amount. currencyAmountRow draws the row on the row background color.
 */
package ynab.shared_library_ui.compose.viewstates

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.keys.AppColors
import ynab.shared_library_ui.StringIds
import ynab.shared_library_ui.UiAction
import ynab.sharedlibrary.v8.CurrencyAmountEntryViewState
import ynab.uicomponents.rows.LabeledField

@Composable
fun currencyAmountRow(
    label: String,
    formattedAmount: String,
    icon: ImageVector?,
    onTap: () -> Unit,
    modifier: Modifier = Modifier,
) {
    LabeledField(
        label = label,
        onClick = onTap,
        modifier = modifier.background(colorResource(AppColors.rowBackground)),
        value = formattedAmount,
        leadingIcon = icon,
        contentDescription = stringResource(StringIds.amountRowDescription),
    )
}

@Composable
fun currencyAmountEntry(
    viewState: CurrencyAmountEntryViewState,
    icon: ImageVector?,
    onAction: (UiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The row displays the formatted string, while the emitted action carries themedAmount.amount,
    // the raw value rather than the text.
    currencyAmountRow(
        label = viewState.label,
        formattedAmount = viewState.themedAmount.formattedAmount,
        icon = icon,
        onTap = { onAction(UiAction.AmountEntrySelected(viewState.identifier, viewState.themedAmount.amount)) },
        modifier = modifier,
    )
}
