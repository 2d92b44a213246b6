/*
 * Draws one tappable selection row as an icon, a title and an optional subtitle and body, and
 * reports taps through the caller's onTap callback as a UiAction. The row's selected look comes
 * from the view state's flag or from its icon, and blank text fields drop out together with the
 * gap above them. Three private sample states show a selected row, an unselected row and a
 * title-only row.
 */
package ynab.shared_library_ui.compose.viewstates

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.keys.AppColors
import app.keys.AppSpacing
import app.keys.DrawableResources
import app.keys.TextStyles
import ynab.shared_library_ui.UiAction
import ynab.shared_library_ui.imageDescriptorIconRes
import ynab.sharedlibrary.v8.SelectionItemViewState
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor
import ynab.sharedlibrary.v8.ViewStateModelImageDescriptor
import ynab.sharedlibrary.v8.ViewStateModelType

/**
 * Unselected sample, so the icon takes the CellIcon tint unless its descriptor resolves to the
 * selected goal drawable.
 */
private val neededForSpending = SelectionItemViewState(
    identifier = "identifier",
    type = ViewStateModelType.SelectionItem,
    iconDescriptor = ViewStateModelImageDescriptor.GoalNeededForSpendingIcon,
    isSelected = false,
    title = "Needed for Spending",
    subtitle = "For: groceries, holidays, vacations...",
    bodyText = "Fund up to an amount, with the ability to spend from it along the way."
)

private val selectedNeededForSpending = SelectionItemViewState(
    identifier = "identifier",
    type = ViewStateModelType.SelectionItem,
    iconDescriptor = ViewStateModelImageDescriptor.SelectedGoalTypeCheckMarkIcon,
    isSelected = true,
    title = "Needed for Spending",
    subtitle = "For: groceries, holidays, vacations...",
    bodyText = "Fund up to an amount, with the ability to spend from it along the way."
)

/**
 * Empty subtitle and body, so only the icon and title render for this state.
 */
private val payOffByDate = SelectionItemViewState(
    identifier = "identifier",
    type = ViewStateModelType.SelectionItem,
    iconDescriptor = ViewStateModelImageDescriptor.GoalTypeSelectionPayOffByDateIcon,
    isSelected = false,
    title = "Pay Off Balance by Date",
    subtitle = "",
    bodyText = ""
)

@Composable
fun RenderSelectionItem(
    viewState: SelectionItemViewState,
    onTap: (UiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // A row counts as selected when the flag is set or when its icon resolves to the selected goal
    // drawable, so a check-mark icon still gets the selected tint even if isSelected is false.
    val isSelected = viewState.isSelected || viewState.iconDescriptor.imageDescriptorIconRes() == DrawableResources.icon_goal_selected
    Row(
        modifier = modifier
            .background(colorResource(AppColors.TintColorOverlaysFill))
            .clickable {
                // Each tap sends only the row's identifier with
                // ViewStateModelActionDescriptor.None and no metadata, so the receiver must tell
                // rows apart by identifier.
                onTap(
                    UiAction.ItemSelected(
                        identifier = viewState.identifier,
                        actionDescriptor = ViewStateModelActionDescriptor.None
                    )
                )
            }
            .fillMaxWidth()
            .heightIn(min = AppSpacing.listItemMinHeight())
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The descriptor must resolve to a drawable; a null resource makes the !! throw a
        // NullPointerException during composition.
        Icon(
            painter = painterResource(viewState.iconDescriptor.imageDescriptorIconRes()!!),
            contentDescription = null,
            modifier = Modifier.size(32.dp),
            tint = colorResource(
                if (isSelected) AppColors.CellIconSelected else AppColors.CellIcon
            )
        )

        Spacer(modifier = Modifier.width(16.dp))

        // weight(1f) gives the text column all the width left after the 32dp icon, the 16dp spacer
        // and the 16dp side padding.
        Column(
            modifier = Modifier.weight(1f).padding(vertical = 16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = viewState.title,
                color = colorResource(AppColors.TextPrimary),
                style = TextStyles.textStyle16Alt
            )

            // A null or blank subtitle skips both the 2dp spacer and the text, so no stray gap is
            // left under the title.
            viewState.subtitle?.takeIf { it.isNotBlank() }?.let { subtitle ->
                Spacer(modifier = Modifier.height(2.dp))
                Text(
                    text = subtitle,
                    color = colorResource(AppColors.TextTertiary),
                    style = TextStyles.textStyle12
                )
            }

            // The body follows the same rule with an 8dp gap, so for payOffByDate, where both
            // fields are "", the column holds only the title.
            viewState.bodyText?.takeIf { it.isNotBlank() }?.let { bodyText ->
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = bodyText,
                    color = colorResource(AppColors.TextTertiary),
                    style = TextStyles.textStyle13Alt
                )
            }
        }
    }
}
