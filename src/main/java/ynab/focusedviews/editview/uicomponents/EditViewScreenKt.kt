/*
 * Draws the loaded edit screen as one vertically scrolling column: a header or spacer, a
 * single-line name field, then each group's header and divider followed by its category rows. The
 * screen keeps no copy of the name or the checked flags. Every edit goes out through a callback
 * and is only seen once the caller passes a new viewState. On top of the column it can show an
 * error dialog or an intro card. The name field gets focus only when the name is blank and neither
 * of those is showing.
 */
package ynab.focusedviews.editview.uicomponents

import ui.alert.showAlertDialog as AlertCard
import ui.alert.AlertButtonData
import ui.alert.AlertCardLayout as AlertCardStyle
import ui.alert.showAlertDialog
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.buttons.primaryButtonColors
import app.keys.AppColors
import app.keys.DrawableResources
import app.keys.TextStyles
import ynab.focusedviews.FocusedViewStrings
import ynab.focusedviews.editview.EditViewState
import ynab.shared_library_ui.validationErrorAlertLabels
import ynab.uicomponents.util.YnabDivider as ListDivider
import ynab.uicomponents.util.YnabTextField as StyledTextField
import ynab.uicomponents.util.renderItemsWithTypeDividers
import ynab.uicomponents.util.defaultYnabTextFieldColors as defaultTextFieldColors
import ynab.focusedviews.editview.uicomponents.EditViewComposables.labelComposable

/**
 * ```WARNING```: This is a public composable, make changes with caution...
 */
@Composable
fun EditViewScreen(
    viewState: EditViewState.Loaded,
    onNameChange: (String) -> Unit,
    onCheckedChange: (String, Boolean) -> Unit,
    onDismissedError: () -> Unit,
    onDismissedIntroAlertCard: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // This is remembered without keys, so it is fixed at first composition. For example, opening
    // with "" keeps the header visible even after the user types a name.
    val requestFocusOnResume = remember { viewState.name.isBlank() }
    // The same requester instance has to survive recompositions, because it is attached to the
    // field below and used later by the focus effect.
    val nameFocusRequester = remember { FocusRequester() }
    val listState = rememberScrollState()
    val keyboardController = LocalSoftwareKeyboardController.current

    // Hide the keyboard while the content is being scrolled.
    if (listState.isScrollInProgress) {
        // This runs on every recomposition while scrolling is in progress. If there is no
        // controller the call does nothing.
        keyboardController?.hide()
    }

    Column(
        modifier = modifier
            .background(color = colorResource(AppColors.background))
            .verticalScroll(listState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A blank starting name gets the instruction header. Otherwise a 24dp spacer keeps the
        // field at a similar offset.
        if (requestFocusOnResume) {
            Text(
                text = stringResource(FocusedViewStrings.edit_name_header),
                modifier = Modifier
                    .padding(16.dp)
                    .padding(top = 8.dp),
                color = colorResource(AppColors.headerText),
                style = TextStyles.textStyle13Alt,
            )
        } else {
            Spacer(modifier = Modifier.height(24.dp))
        }

        StyledTextField(
            value = viewState.name,
            onValueChange = { onNameChange(it) },
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(nameFocusRequester),
            textStyle = TextStyles.textFieldInput,
            label = labelComposable,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Sentences,
                autoCorrect = true,
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Done,
            ),
            keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
            singleLine = true,
            colors = defaultTextFieldColors(
                backgroundColor = colorResource(AppColors.textFieldBackground),
                focusedIndicatorColor = Color.Transparent,
            )
        )

        renderItemsWithTypeDividers(
            viewState.groups, listOf(EditViewGroupViewState::class)
        ) { group ->
            GroupHeader(group)
            ListDivider()

            // Each category row reports its toggles through the same onCheckedChange callback
            // passed into the screen.
            renderItemsWithTypeDividers(group.categories, listOf(EditViewCategoryViewState::class)) { category ->
                CategoryRow(category, onCheckedChange)
            }
        }
    }

    // Both the OK button and an outside dismissal call onDismissedError. If labels.title is null,
    // the dialog gets an empty title.
    viewState.error?.let { error ->
        val labels = validationErrorAlertLabels(error)
        showAlertDialog(
            labels.title.orEmpty(), labels.message,
            listOf(AlertButtonData(stringResource(FocusedViewStrings.common_ok), action = onDismissedError)),
            onDismissRequest = onDismissedError,
        )
    }

    if (viewState.shouldDisplayIntroAlertCard) {
        // Only the card's OK button calls onDismissedIntroAlertCard, so the card stays until that
        // callback leads to a new state.
        showIntroAlert(onDismissedIntroAlertCard)
    }

    // Focus the name field only when no error dialog or intro card is showing.
    if (viewState.error == null && !viewState.shouldDisplayIntroAlertCard) {
        // Keyed on Unit, this launches each time the block enters composition. With an error and a
        // blank name, nothing happens at first. Once a new state arrives without the error, the
        // block enters composition, the effect launches and focus is requested.
        LaunchedEffect(Unit) {
            if (viewState.name.isBlank()) {
                nameFocusRequester.requestFocus()
            }
        }
    }
}

/**
 * Shown through AlertCard, which is an import alias of showAlertDialog, so the intro card and the
 * error dialog use the same function. It has one OK button styled with primaryButtonColors, an
 * empty lambda as its fourth argument, and a card clipped to 8dp rounded corners.
 */
@Composable
private fun showIntroAlert(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val title = stringResource(FocusedViewStrings.edit_not_yet_supported_title)
    val message = stringResource(FocusedViewStrings.edit_not_yet_supported_message)
    val ok = stringResource(FocusedViewStrings.common_ok)
    val buttonColors = primaryButtonColors()
    val image = DrawableResources.introAlertImage

    AlertCard(
        title,
        message,
        listOf(AlertButtonData(ok, role = buttonColors, action = { onDismiss() })),
        {},
        modifier.clip(RoundedCornerShape(8.dp)),
        AlertCardStyle(150.dp, PaddingValues(vertical = 24.dp)),
        image,
    )
}
