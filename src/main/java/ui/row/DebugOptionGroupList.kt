/*
 * Lays out each debug option group as a section in one full-width, vertically scrolling column,
 * handing the same tap callback to every section so a tapped option reports its action.
 */
package ui.row

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import debugoptions.DebugOptionGroups
import ynab.developer_options.menu.DevOptionsAction

/**
 * Displays a vertical scrollable list of each of the [DevOptionsGroupViewState] contained in
 * [debugOptionGroups]. On tapping an option [onOptionTapped] will be triggered.
 * @see DebugOptionSection
 */
@Composable
fun DebugOptionGroupList(
    debugOptionGroups: DebugOptionGroups,
    onOptionTapped: (DevOptionsAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, then full width and scrolling; the remembered scroll
    // state keeps the position across recompositions.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(
                state = rememberScrollState()
            )
    ) {
        // Groups render in list order, and an empty list gives an empty column.
        debugOptionGroups.groups.forEachIndexed { index, group ->
            DebugOptionSection(
                section = group,
                onOptionSelected = onOptionTapped
            )

            // Spacers go only between groups: with three groups, indices 0 and 1 get one and index
            // 2, the last, does not.
            if (index != debugOptionGroups.groups.lastIndex) {
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}
