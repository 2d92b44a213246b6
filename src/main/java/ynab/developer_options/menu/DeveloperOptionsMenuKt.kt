/*
 * Draws a full-width screen with a centered title, a note set between two dividers, and the
 * grouped debug options from the view state. Every option tap goes up unchanged through
 * onOptionTapped, so this composable holds no state of its own.
 */
package ynab.developer_options.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ui.row.DebugOptionGroupList
import debugoptions.DebugOptionGroups
import androidx.compose.ui.res.colorResource
import app.keys.AppColors
import app.keys.TextStyles
import ynab.uicomponents.util.YnabDivider as SectionDivider

@Composable
fun DeveloperOptionsMenu(
    state: DevOptionsMenuViewState,
    onOptionTapped: (DevOptionsAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The background comes before the padding in the chain, so the color also fills the 16 dp
    // padded border. Each child is centered horizontally.
    Column(modifier = modifier
        .fillMaxWidth()
        .background(color = colorResource(AppColors.primaryBackground))
        .padding(
            16.dp
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = "Developer Options",
            style = TextStyles.xlargeBlue,
            color = colorResource(AppColors.primaryText))

        // The 16 dp and 8 dp spacers around each divider give uneven gaps. The larger gap sits
        // next to the title above and next to the option list below.
        Spacer(modifier = Modifier.size(16.dp))
        SectionDivider()
        Spacer(modifier = Modifier.size(8.dp))

        Text(text = "This is a dev-only menu available on non-prod builds.",
            textAlign = TextAlign.Center,
            fontStyle = FontStyle.Italic,
            style = TextStyles.mediumBody,
            color = colorResource(AppColors.primaryText))

        Spacer(modifier = Modifier.size(8.dp))
        SectionDivider()
        Spacer(modifier = Modifier.size(16.dp))

        // Wraps state.optionGroups in DebugOptionGroups before passing it to the list. Taps are
        // not handled here.
        DebugOptionGroupList(DebugOptionGroups(state.optionGroups), onOptionTapped = onOptionTapped)
    }
}
