/*
 * States of the category-delete flow: it starts Idle, shows a Prompt with a confirmation message
 * or a Selection2 list of categories, and ends as Complete or Cancelled.
 */
package ynab.app.category

import ynab.app.edit.SelectableCategory
import ynab.utils.ConfirmationMessage

sealed class CategoryDeleteState {
    data object Idle : CategoryDeleteState()
    data object Complete : CategoryDeleteState()
    data object Cancelled : CategoryDeleteState()
    class Prompt(val message: ConfirmationMessage<CategoryDeleteAction>) :
        CategoryDeleteState()
    class Selection2(val categories: List<SelectableCategory>) : CategoryDeleteState()
}
