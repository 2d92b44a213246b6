/*
 * Shows the category's note in an editable field and sends each edit and each focus change to the
 * caller through onAction. It keeps no text state of its own, so the field always shows whatever
 * note the caller passes in.
 */
package ynab.app.categorydetails.ui.composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import app.keys.AppColors
import app.ui.insetcolumn.InsetColumnHeaderViewState
import app.ui.insetcolumn.YnabInsetColumn
import ynab.app.StringIds
import ynab.app.categorydetails.CategoryDetailsAction
import ynab.uicomponents.util.YnabTextField
import ynab.uicomponents.util.defaultYnabTextFieldColors

/**
 * The Notes section: a full-width editable text field inside a
 * [YnabInsetColumn] with the notes title as its header.
 *
 * Editing the field dispatches [CategoryDetailsAction.NoteChanged] with
 * the new text. Focus changes dispatch [CategoryDetailsAction.FocusChanged]
 * together with whether the current [note] is blank.
 */
@Suppress("CyclomaticComplexMethod")
@Composable
internal fun CategoryNotesField(
    note: String,
    onAction: (CategoryDetailsAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The inset column adds no padding, so the text field's rounded 8dp shape runs to the column's
    // edges.
    YnabInsetColumn(
        modifier = modifier,
        padding = 0.dp,
        header = InsetColumnHeaderViewState(title = stringResource(StringIds.notesTitle)),
    ) {
        // The focus lambda reads note from the current composition, so isBlank reflects the last
        // text the caller passed back. Whitespace-only notes count as blank because of trim: for "
        // ", isBlank is true.
        YnabTextField(
            value = note,
            onValueChange = { newValue ->
                onAction(CategoryDetailsAction.NoteChanged(newValue))
            },
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .onFocusChanged { focusState ->
                    onAction(
                        CategoryDetailsAction.FocusChanged(
                            nowFocused = focusState.isFocused,
                            isBlank = note.trim().isEmpty(),
                        ),
                    )
                }
                .testTag("category-details-notes-field"),
            placeholder = stringResource(StringIds.notesPlaceholder),
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Sentences,
            ),
            shape = RoundedCornerShape(8.dp),
            colors = defaultYnabTextFieldColors(
                textColor = colorResource(AppColors.textPrimary),
                backgroundColor = colorResource(AppColors.inputBackground),
            ),
        )
    }
}
