/*
 * Draws a title in the secondary colour, centred above a single row of text buttons. A 1dp-by-16dp
 * divider separates neighbouring buttons. Tapping a button sends its identifier and action
 * descriptor to `onClick`, and the view keeps no state of its own.
 */
package ynab.shared_library_ui.compose.viewstates

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.keys.AppColors
import app.keys.TextStyles
import app.buttons.TextIconButton
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor
import ynab.sharedlibrary.v8.ViewingBudgetViewViewState
import ynab.uicomponents.util.YnabDivider

@Composable
fun ViewingBudgetView(
    viewState: ViewingBudgetViewViewState,
    onClick: (String, ViewStateModelActionDescriptor) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = viewState.title,
            color = colorResource(AppColors.textSecondary),
            style = TextStyles.getTextStyle13Alt,
        )

        Row(verticalAlignment = Alignment.CenterVertically) {
            // With 3 buttons, indices 0 and 1 pass the check below, which gives 2 dividers. An
            // empty list draws an empty row, and `title!!` throws for any button with a null
            // title.
            viewState.buttons.forEachIndexed { index, button ->
                TextIconButton(
                    title = button.title!!,
                    onClick = { onClick(button.identifier, button.actionDescriptor) },
                    contentPadding = androidx.compose.material.ButtonDefaults.TextButtonContentPadding,
                )

                // Divider between buttons, none after the last one
                if (index < viewState.buttons.size - 1) {
                    // The 4dp padding goes on before the size, so each divider takes 9dp of width
                    // in all: the 1dp line plus 4dp on each side.
                    YnabDivider(
                        modifier = Modifier
                            .padding(horizontal = 4.dp)
                            .size(1.dp, 16.dp),
                    )
                }
            }
        }
    }
}
