package ynab.app.categorydetails.ui.composables

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.budget.warning.TargetProgressViewState

/**
 * A category's target: its titles, its progress ring, the progress message, then the needed /
 * funded rows and the remaining row, each label on the left and its amount on the right.
 */
@Composable
fun TargetSection(viewState: TargetProgressViewState, modifier: Modifier = Modifier) {
    Column(modifier) {
        viewState.contentSuperTitle?.let { Text(it) }
        Text(viewState.contentTitle, fontWeight = FontWeight.Bold)
        Text(viewState.contentSubtitle)
        CategoryProgressRing(viewState.progressState)
        Text(viewState.progressMessageParts.joinToString("") { it.string })
        (viewState.progressBreakdownRows + viewState.progressRemainingRow).forEach { row ->
            Row(Modifier.fillMaxWidth()) {
                Text(row.label, Modifier.weight(1f))
                Text(row.value)
            }
        }
    }
}
