/*
 * Performs category deletion through the shared library's BulkCategoryEditor on its JS dispatcher.
 * addCategories must run first with a non-empty list: it creates the editor if needed and records
 * whether the categories have budgeting and how many transactions they hold. Callers read those
 * two results from the public fields. recategorizeAndDelete then moves transactions and budgeting
 * to the chosen category, deletes the categories and reruns calculations.
 */
package ynab.app.category

import kotlinx.coroutines.withContext
import ynab.app.edit.RunCalcsAndRefreshUseCase
import ynab.app.edit.SelectableCategory
import ynab.sharedlibrary.addCategoryIds
import ynab.sharedlibrary.budgetEntities.SubCategoryId
import ynab.sharedlibrary.v8.BulkCategoryEditor
import ynab.sharedlibrary.v8.V8SharedLibrary

/**
 * A small wrapper around BulkCategoryEditor.
**/
class CategoryDeleteHelper(
    private val sharedLibrary: V8SharedLibrary,
    private val runCalcsAndRefreshUseCase: RunCalcsAndRefreshUseCase,
) {
    /**
     * The editor is created by ensureEditor. recategorizeAndDelete does not create it, so calling
     * that before a non-empty addCategories throws UninitializedPropertyAccessException.
     */
    private lateinit var editor: BulkCategoryEditor

    /**
     * This field and transactionCount keep their previous values when addCategories gets an empty
     * list.
     */
    var budgeting: Boolean = false

    var transactionCount: Long = 0

    /**
     * ensureEditor is only called inside withContext on the JS dispatcher, so the editor is
     * created on the same dispatcher that later uses it.
     */
    private suspend fun ensureEditor() {
        if (!::editor.isInitialized) {
            editor = BulkCategoryEditor.createInstance(sharedLibrary.awaitInitializedV8())
        }
    }

    private suspend fun refreshCalculations() {
        runCalcsAndRefreshUseCase.execute(true)
    }

    /**
     * Adds the categories to the editor and reads whether they have budgeting and how many
     * transactions they have.
     * Note: Does nothing if there are no categories to add.
     */
    suspend fun addCategories(categories: List<SelectableCategory>) {
        if (categories.isNotEmpty()) {
            withContext(sharedLibrary.jsDispatcher) {
                ensureEditor()
                editor.addCategoryIds(categories.map { category -> SubCategoryId(category.categoryId) })

                budgeting = editor.hasBudgeting()
                transactionCount = editor.countTransactions()
            }
        }
    }

    suspend fun recategorizeAndDelete(newSubCategoryId: String) {
        withContext(sharedLibrary.jsDispatcher) {
            editor.recategorizeTransactionsMoveBudgetingAndDelete(newSubCategoryId)

            // Calculations are refreshed only after the delete, still on the JS dispatcher.
            refreshCalculations()
        }
    }
}
