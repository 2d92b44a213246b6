/*
 * Draws a SelectOptionViewState as a row with the title on the left and a RadioButton on the
 * right, and reports a tap by the option's identifier alone. The two private values are sample
 * selected and unselected states.
 */
package ynab.shared_library_ui.compose.viewstates

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.keys.AppColors
import app.keys.TextStyles
import ynab.sharedlibrary.v8.SelectOptionViewState
import ynab.sharedlibrary.v8.ViewStateModelType

private val selectedOption =
    SelectOptionViewState("my_identifier", ViewStateModelType.SelectOption, "Selected", true)

private val unselectedOption =
    SelectOptionViewState("my_identifier", ViewStateModelType.SelectOption, "Not selected", false)

/**
 * Both the row click and the radio click call onSelected with the same identifier, and no deselect
 * value exists. Tapping an already selected option reports it again, and the caller decides what
 * selection means.
 */
@Composable
fun selectOption(
    viewState: SelectOptionViewState,
    onSelected: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .clickable { onSelected(viewState.identifier) }
            .defaultMinSize(minHeight = 48.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text all the width left after the radio button, which pushes the
        // button to the row's end.
        Text(
            text = viewState.title,
            style = TextStyles.textStyle16Alt,
            color = colorResource(AppColors.textPrimary),
            modifier = Modifier
                .padding(start = 16.dp, end = 8.dp)
                .weight(1f),
        )
        RadioButton(
            selected = viewState.isSelected,
            onClick = { onSelected(viewState.identifier) }
        )
    }
}
