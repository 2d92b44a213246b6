/*
 * The user actions the edit view model handles: checking categories, dismissing the error or intro
 * card, saving, and renaming.
 */
package ynab.focusedviews.editview

sealed interface EditViewEvent {
  data class CheckedCategory(val categoryId: String, val checked: Boolean) : EditViewEvent
  data object DismissedError : EditViewEvent
  data object DismissedIntroAlertCard : EditViewEvent
  data object PressedSaveMenuButton : EditViewEvent
  data class UpdatedName(val name: String) : EditViewEvent
}
