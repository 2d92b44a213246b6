/*
 * The state is either loading or loaded; a loaded state carries a name, a save flag, groups and an
 * optional validation error.
 */
package ynab.focusedviews.editview

import ynab.focusedviews.editview.uicomponents.EditViewGroupViewState
import ynab.sharedlibrary.v8.ValidationError

interface EditViewState {
  data object Loading : EditViewState

  data class Loaded(
    val name: String,
    val canSave: Boolean,
    val groups: List<EditViewGroupViewState>,
    val error: ValidationError?,
    val shouldDisplayIntroAlertCard: Boolean,
  ) : EditViewState
}
