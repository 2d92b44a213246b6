/*
 * Renders one budget row for a family member: the budget name, then a shared-state label, then an
 * icon only when the view state carries an action. One flag, hasAction, decides both whether the
 * row reacts to taps and whether the trailing spacer and icon appear. A tap forwards the view
 * state's identifier, budgetId and actionDescriptor to the caller's onClick.
 */
package ynab.shared_library_ui.compose.viewstates.family

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import app.keys.AppColors
import app.keys.CategoryOverviewRowIcon
import app.keys.TextStyles
import androidx.compose.ui.unit.dp
import ynab.sharedlibrary.v8.FamilyMemberBudgetItemViewState
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor

@Composable
fun FamilyMemberBudgetItem(
    viewState: FamilyMemberBudgetItemViewState,
    onClick: (String, String, ViewStateModelActionDescriptor) -> Unit,
    modifier: Modifier = Modifier,
) {
    // A None descriptor gives a plain row that ignores taps and shows no icon, so clickability and
    // the icon always agree.
    val hasAction = viewState.actionDescriptor != ViewStateModelActionDescriptor.None
    // The caller's modifier comes first, so its own constraints apply before the 44 dp minimum
    // height, full width and row background.
    val sizedModifier = modifier
        .heightIn(min = 44.dp)
        .fillMaxWidth()
        .background(colorResource(AppColors.rowBackground))
    val clickableModifier = if (hasAction) {
        // The order matches the onClick signature; both ids are Strings, so swapping identifier
        // and budgetId would still compile.
        sizedModifier.clickable { onClick(viewState.identifier, viewState.budgetId, viewState.actionDescriptor) }
    } else sizedModifier
    Box(clickableModifier) {
        Row(
            Modifier.padding(16.dp, 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The same spacing value sets the gap after the name and the gap before the icon.
            val spacing = 8f
            // weight(1f, fill = false) lets the name shrink to the width left after the label and
            // icon, but never grow past its own size, so a short name keeps the label right beside
            // it.
            Text(
                viewState.budgetName,
                Modifier.weight(1f, fill = false).padding(end = spacing.dp),
                color = colorResource(AppColors.budgetNameText),
                style = TextStyles.rowText(),
            )
            // The label keeps its natural width after the weighted name.
            Text(
                viewState.sharedStateLabel,
                color = colorResource(AppColors.sharedStateLabelText),
                style = TextStyles.rowText(),
            )
            // Without an action the row ends at the label, with no trailing gap.
            if (hasAction) {
                Spacer(Modifier.width(spacing.dp))
                CategoryOverviewRowIcon(null)
            }
        }
    }
}
