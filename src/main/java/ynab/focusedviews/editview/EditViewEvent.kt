package ynab.focusedviews.editview

/**
 * User intents sent from the screen and menu to handleAction.
 */
internal sealed interface Action {
  data class CheckedCategory(val categoryId: String, val checked: Boolean) : Action
  data object DismissedError : Action
  data object DismissedIntroAlertCard : Action
  data object PressedSaveMenuButton : Action
  data class UpdatedName(val name: String) : Action
}
