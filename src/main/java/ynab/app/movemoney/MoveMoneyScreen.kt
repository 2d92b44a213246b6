/*
 * Renders a screen for moving an amount between a "from" and a "to" category. MoveMoneyScreen
 * stacks the amount display, a divider, the category rows with a swap button, and a legacy keypad.
 * No state is kept here: everything shown comes from MoveMoneyViewState, and every tap or key
 * press leaves as a MoveMoneyAction through onAction. While viewState.isMovingMoney is true, the
 * category rows and the keypad are disabled.
 */
package ynab.app.movemoney

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.keys.AppColors
import app.keys.AppSpacing
import app.keys.CategoryOverviewRowIcon
import app.keys.TextStyles
import app.buttons.IconButton as YnabIconButton
import app.buttons.iconTintRes
import icons.ArrowsVertical
import icons.Icons
import ynab.app.StringIds2
import ynab.app.edit.LegacyKeypad
import ynab.uicomponents.buttons.YnabIconButtonSize
import ynab.uicomponents.text.FontSizeRange
import ynab.uicomponents.text.YnabText
import ynab.uicomponents.util.YnabDivider
import kotlinx.coroutines.launch

@Composable
fun MoveMoneyScreen(
    viewState: MoveMoneyViewState,
    onAction: (MoveMoneyAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.background(colorResource(AppColors.background)),
    ) {
        AmountField(
            viewState = viewState,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .weight(1f),
        )

        YnabDivider()

        MoveMoneyActions(
            viewState = viewState,
            onAction = onAction,
        )

        Keypad(
            enabled = !viewState.isMovingMoney,
            onKeypadEvent = { keypadEvent -> onAction(MoveMoneyAction.HandleKeypadEvent(keypadEvent)) },
        )
    }
}

@Composable
private fun AmountField(viewState: MoveMoneyViewState, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // The amount is drawn on a single line with a font size between 6 and 70 sp, so long
        // amounts are given room to shrink instead of wrapping.
        YnabText(
            text = viewState.amountToMove,
            fontSizeRange = FontSizeRange(
                min = 6.sp,
                max = 70.sp
            ),
            modifier = Modifier
                .padding(vertical = 8.dp)
                .testTag("amount-field"),
            color = colorResource(AppColors.amountColor),
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            // Font padding is dropped so the auto-sized amount stays vertically tight
            style = LocalTextStyle.current.copy(
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            ),
        )
    }
}

@Composable
private fun CategoryRow(
    label: String,
    categoryName: String,
    categoryAmount: String,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .heightIn(min = AppSpacing.minRowHeight())
            .clickable(enabled = enabled, role = Role.Button, onClick = onClick)
            .testTag("category-selection-row"),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            color = colorResource(AppColors.labelColor),
            style = TextStyles.textStyle16
        )
        // The category name takes the width left between the label and the balance and is
        // ellipsized, so the label and balance always stay fully visible.
        Text(
            text = categoryName,
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .weight(1f),
            color = colorResource(AppColors.categoryNameColor),
            textAlign = TextAlign.End,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyles.textStyle16
        )
        Text(
            text = categoryAmount,
            color = colorResource(AppColors.categoryAmountColor),
            style = TextStyles.textStyle16Alt
        )
        Spacer(Modifier.size(8.dp))
        CategoryOverviewRowIcon(null)
        Spacer(Modifier.size(16.dp))
    }
}

@Composable
private fun MoveMoneyActions(
    viewState: MoveMoneyViewState,
    onAction: (MoveMoneyAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(Modifier.size(2.dp))
        // This button only emits SwapCategories; which category becomes "from" and which becomes
        // "to" is decided by whoever handles the action.
        YnabIconButton(
            icon = Icons.ArrowsVertical,
            contentDescription = stringResource(StringIds2.swapCategories),
            onClick = { onAction(MoveMoneyAction.SwapCategories) },
            tint = iconTintRes(),
            size = YnabIconButtonSize.SMALL,
        )
        Spacer(Modifier.size(2.dp))
        Column {
            // Both rows share one layout and differ only in their label, the view-state fields
            // they read and the action they emit. Each row is disabled while a move is in
            // progress.
            CategoryRow(
                label = stringResource(StringIds2.fromLabel),
                categoryName = viewState.fromCategoryLabel,
                categoryAmount = viewState.fromCategoryBalance,
                onClick = { onAction(MoveMoneyAction.HandleCategoryFrom) },
                enabled = !viewState.isMovingMoney,
            )
            YnabDivider()
            CategoryRow(
                label = stringResource(StringIds2.toLabel),
                categoryName = viewState.toCategoryLabel,
                categoryAmount = viewState.toCategoryBalance,
                onClick = { onAction(MoveMoneyAction.HandleCategoryTo) },
                enabled = !viewState.isMovingMoney,
            )
        }
    }
}

@Composable
private fun Keypad(enabled: Boolean, onKeypadEvent: (LegacyKeypad.KeypadEvent) -> Unit) {
    // The scope is tied to this composable's place in the composition, so it is cancelled when
    // Keypad leaves the composition, and that stops the event collection launched below.
    val scope = rememberCoroutineScope()
    // The factory runs when the view is created, so the operator setting and the collector are set
    // up once per keypad instance and not on every recomposition.
    AndroidView(
        factory = { context ->
            LegacyKeypad(context).also { keypad ->
                keypad.setShowOperators(false)
                // Forward keypad events for as long as the composition scope lives
                scope.launch {
                    // collect suspends for as long as the scope lives and passes each event
                    // straight to onKeypadEvent.
                    keypad.events.collect(onKeypadEvent)
                }
            }
        },
        update = { keypad -> keypad.isEnabled = enabled }
    )
}
