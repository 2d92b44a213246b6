/*
 * Shows an upcoming-transactions balance warning as a headed inset column, handing the whole
 * warning state to LabeledValue for the body.
 */
package sections

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.insetcolumn.InsetColumnHeaderViewState
import app.ui.insetcolumn.InsetColumnWithHeader
import app.budget.warning.BalanceWarning
import app.keys.AppColors as ColorResources
import ynab.app.categorydetails.ui.composables.CategoryDetailsContent as LabeledValue

@Composable
fun InfoWarningSection(viewState: BalanceWarning.UpcomingTransactionsWarning, modifier: Modifier = Modifier) {
    // stringResource receives severityColor as the header title's resource id, and the test tag
    // lets UI tests locate this section.
    InsetColumnWithHeader(modifier = modifier.testTag("info-warning-section"), backgroundColor = ColorResources.insetBackground, padding = 0.dp, viewState = InsetColumnHeaderViewState(stringResource(viewState.severityColor)),
        content = {
        LabeledValue(viewState)
    })
}
