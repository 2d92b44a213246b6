package ui.row

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.keys.AppColors
import app.ui.insetcolumn.InsetColumnHeaderViewState
import app.ui.insetcolumn.InsetColumnWithHeader
import ynab.developer_options.menu.DevOptionsAction
import ynab.developer_options.menu.DevOptionsGroupViewState
import ynab.developer_options.menu.DevOptionsMenuItem
import ynab.uicomponents.util.YnabDivider

/**
 * Displays a group of options whose content is specified in [section].
 *
 * @param section The [DevOptionsGroupViewState] containing the title and options to be
 * displayed for this section
 * @param onOptionSelected A mapping closure for triggering the selection of the provided
 * [DevOptionsAction]
 *
 * @see DebugOptionGroupList
 */
@Composable
internal fun DebugOptionSection(
    section: DevOptionsGroupViewState,
    onOptionSelected: (DevOptionsAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // A blank title shows no header.
    InsetColumnWithHeader(
        modifier,
        AppColors.sectionBackground,
        0.dp,
        InsetColumnHeaderViewState(title = section.title).takeUnless { section.title.isBlank() }
    ) {
        // Both row types report a tap by passing that option's own action to onOptionSelected.
        section.options.forEachIndexed { index, option ->
            when (option) {
                is DevOptionsMenuItem.MoreOptions -> ActionRow(
                    label = option.label,
                    onTap = { onOptionSelected(option.action) }
                )
                is DevOptionsMenuItem.SwitchableOption -> SwitchRow(
                    label = option.label,
                    checked = option.isEnabled,
                    onTap = { onOptionSelected(option.action) }
                )
            }

            // Dividers go only between rows, never after the last. An empty options list draws
            // neither rows nor dividers.
            if (index != section.options.lastIndex) {
                YnabDivider(
                    modifier = Modifier.padding(
                        horizontal = 16.dp
                    )
                )
            }
        }
    }
}
