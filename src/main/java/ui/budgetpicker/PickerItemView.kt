/*
 * Draws one tappable row for a budget entry. The leading icon shows whether the budget is
 * downloaded (phone) or not (cloud arrow). Beside it are the name and, when present, a timestamp
 * beneath it. A trailing check mark appears only when the entry is highlighted. Tapping anywhere
 * on the row passes the entry's budgetVersionId to the caller's onClick.
 */
package ui.budgetpicker

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.keys.AppColors
import app.keys.TextStyles
import icons.Icons
import icons.ArrowFromCloud
import icons.Check
import icons.Phone
import androidx.compose.ui.res.colorResource
import ynab.app.StringIds2
import ynab.app.budgetpicker.BudgetListItem

@Composable
internal fun PickerItem(
    viewState: BudgetListItem.BudgetItem,
    onClick: (budgetId: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, then clickable, so the whole row is the tap target. The
    // row is at least 52dp tall and fills the available width.
    Row(
        modifier =
            modifier
                .clickable(onClick = { onClick(viewState.budgetVersionId) })
                .heightIn(min = 52.dp)
                .fillMaxWidth()
                .background(color = colorResource(AppColors.itemBackground)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null contentDescription means accessibility services skip this icon, so the downloaded
        // state it shows is not announced.
        Icon(
            imageVector =
                if (viewState.isDownloaded) {
                    Icons.Phone
                } else {
                    Icons.ArrowFromCloud
                },
            contentDescription = null,
            modifier =
                Modifier.padding(
                    start = 16.dp,
                    end = 8.dp,
                ),
            tint =
                if (viewState.isHighlighted) {
                    // A highlighted entry tints the leading icon with the same accent color as the
                    // trailing check. Every other entry uses the muted color.
                    colorResource(AppColors.accentColor)
                } else {
                    colorResource(AppColors.mutedColor)
                },
        )
        // weight(1f) gives the text column all width left after the icons. That pushes the check
        // mark, when shown, to the row's end edge.
        Column(
            modifier =
                Modifier
                    .weight(1f),
        ) {
            Text(
                text = viewState.name,
                color = colorResource(AppColors.primaryText),
                style = TextStyles.textStyle14Alt,
            )
            // A null timestamp leaves out the second line, so the row shows only the name,
            // centered vertically.
            viewState.timestamp?.let {
                Text(
                    text = it,
                    color = colorResource(AppColors.secondaryText),
                    style = TextStyles.textStyle13Alt,
                )
            }
        }
        // Only a highlighted entry gets the check. Unlike the leading icon, it carries a string
        // resource as its description, so its selected state is announced.
        if (viewState.isHighlighted) {
            Icon(
                imageVector = Icons.Check,
                contentDescription = stringResource(StringIds2.selectedBudgetDescription),
                modifier =
                    Modifier.padding(
                        start = 8.dp,
                        end = 16.dp,
                    ),
                tint = colorResource(AppColors.accentColor),
            )
        }
    }
}
