/*
 * Shows a target row as a headed inset column that stacks a target summary, two buttons and the
 * payment breakdown. The buttons send the fixed actions AssignMoreMoneyTapped and EditGoalTapped
 * through onAction. The same callback is handed to the breakdown, so every tap reaches one
 * handler.
 */
package sections

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.buttons.FilledButton
import app.buttons.secondaryButtonColors as secondaryButtonStyle
import app.velberio.BudgetRowState
import app.ui.insetcolumn.InsetColumnHeaderViewState
import app.ui.insetcolumn.InsetColumnWithHeader
import app.keys.AppColors as ColorResources
import ynab.app.StringIds2 as Strings
import ynab.app.categorydetails.CategoryDetailsAction
import ynab.app.categorydetails.ui.composables.TargetSection
import ynab.app.categorydetails.ui.composables.velberio.PaymentBreakdown as VelbeRioPaymentBreakdown
import ynab.app.categorydetails.ui.composables.mediumSpacing as targetSectionSpacing

@Composable
fun VelbeRioSection(viewState: BudgetRowState.TargetRowState, onAction: (CategoryDetailsAction) -> Unit, modifier: Modifier = Modifier) {
    val target = viewState.targetViewState
    val breakdown = viewState.breakdownViewState
    val padding = 16.dp
    // The inset column gets zero padding. Each child applies its own 16.dp horizontal inset, and
    // the inner column adds 8.dp vertically.
    InsetColumnWithHeader(modifier = modifier, backgroundColor = ColorResources.insetBackground, padding = 0.dp, viewState = InsetColumnHeaderViewState(viewState.text.resolveComposable(), viewState.label),
        content = {
                Column(modifier = Modifier.padding(vertical = 8.dp)) {
                    // The extra 8.dp top padding combines with the column's 8.dp, giving 16.dp
                    // above the target summary.
                    TargetSection(target, Modifier.padding(horizontal = padding).padding(top = 8.dp))
                    Spacer(modifier = Modifier.height(targetSectionSpacing))
                    FilledButton(text = stringResource(Strings.assignMoreMoney), onClick =
                    { onAction(CategoryDetailsAction.AssignMoreMoneyTapped) }, modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(horizontal = padding))
                    Spacer(modifier = Modifier.height(8.dp))
                    // This button has the same layout as the assign button and differs only in
                    // using secondaryButtonColors.
                    FilledButton(text = stringResource(Strings.editTarget), onClick =
                    { onAction(CategoryDetailsAction.EditGoalTapped) }, modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(horizontal = padding), style = secondaryButtonStyle())
                    Spacer(modifier = Modifier.height(16.dp))
                    // The breakdown fills the width and receives the caller's onAction, so its
                    // taps go to the same handler as the buttons.
                    VelbeRioPaymentBreakdown(breakdown, onAction, modifier = Modifier.fillMaxWidth().wrapContentHeight())
                }
    })
}
