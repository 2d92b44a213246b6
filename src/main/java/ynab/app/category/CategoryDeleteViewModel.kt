/*
 * Runs a confirm-then-delete dialog for a list of categories and publishes each step as a
 * CategoryDeleteState. reset loads the categories into the helper and shows a Prompt. onAction
 * then cancels, asks for a replacement category while the helper reports transactions, or
 * recategorizes and deletes. The category list and the chosen replacement live in fields that
 * reset fills.
 */
package ynab.app.category

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ynab.app.edit.SelectableCategory
import ynab.app.workflows.category.deleteCategoriesDialog
import ynab.app.workflows.category.deleteCategoriesReplacementDialog
import ynab.app.workflows.category.deleteCategoriesSimpleDialog
import ynab.app.workflows.category.deleteCategoriesWithTransactionsDialog
import ynab.ui_utils.StringResolver
import ynab.utils.ConfirmationMessage

class CategoryDeleteViewModel(
    private val helper: CategoryDeleteHelper,
    private val resources: StringResolver
) : ViewModel() {

    private val mutableState = MutableStateFlow<CategoryDeleteState>(CategoryDeleteState.Idle)
    val state: StateFlow<CategoryDeleteState> = mutableState

    private var categories: List<SelectableCategory> = emptyList()
    private var selectedCategory: SelectableCategory? = null

    fun reset(categories: List<SelectableCategory>) {
        this.categories = categories

        // selectedCategory is cleared and the Prompt is built only after addCategories finishes,
        // so the message reads the helper's updated transaction count and budgeting flag.
        viewModelScope.launch {
            helper.addCategories(categories)
            selectedCategory = null
            updateState()
        }
    }

    private fun updateState() {
        mutableState.value = CategoryDeleteState.Prompt(
            buildDeleteMessage()
        )
    }

    /**
     * With transactions, this gives a transactions dialog until selectedCategory is set, then a
     * replacement dialog naming it; without transactions, it gives a budgeting or a simple
     * variant.
     */
    private fun buildDeleteMessage(): ConfirmationMessage<CategoryDeleteAction> =
        if (helper.transactionCount > 0) {
            val selected = selectedCategory
            if (selected == null)
                resources.deleteCategoriesWithTransactionsDialog(
                    categories,
                    helper.transactionCount
                )
            else
                resources.deleteCategoriesReplacementDialog(
                    categories,
                    helper.transactionCount,
                    selected
                )
        } else {
            if (helper.budgeting)
                resources.deleteCategoriesDialog(categories)
            else
                resources.deleteCategoriesSimpleDialog(categories)
        }


    fun onAction(action: CategoryDeleteAction) {
        when (action) {
            is CategoryDeleteAction.SetRecategorization -> {
                selectedCategory = action.category
                updateState()
            }
            CategoryDeleteAction.DenyRequest -> {
                mutableState.value = CategoryDeleteState.Cancelled
            }
            CategoryDeleteAction.ConfirmRequest -> {
                // Deleting goes ahead when no transactions exist or a replacement has been picked;
                // for example, transactionCount 3 with nothing selected shows the selection list
                // instead.
                if (helper.transactionCount == 0L || selectedCategory != null) {
                    performDelete()
                } else {
                    showCategorySelection()
                }
            }
        }
    }

    private fun showCategorySelection() {
        mutableState.value = CategoryDeleteState.Selection2(categories)
    }

    private fun performDelete() {
        viewModelScope.launch {
            helper.recategorizeAndDelete(newSubCategoryId = selectedCategory?.categoryId ?: "")
            // Complete is published only after recategorizeAndDelete returns.
            mutableState.value = CategoryDeleteState.Complete
        }
    }

}
