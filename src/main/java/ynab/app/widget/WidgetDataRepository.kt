/*
 * Loads the categories chosen for one widget on the injected dispatcher. It matches the stored ids
 * against the current month's subcategory rows from the budget manager.
 */
package ynab.app.widget

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import timber.log.Timber
import ynab.sharedlibrary.v8.SubCategoryRowViewState

class WidgetDataRepository(
    private val widgetSettingsStorage: WidgetCategoryStore,
    private val budgetManagerProvider: BudgetManagerProvider,
    private val dispatcher: CoroutineDispatcher,
) {

    suspend fun getCategories(widgetId: Int) = withContext(dispatcher) {
        try {
            val budgetManager = budgetManagerProvider.getBudgetManager()
            val categoryIds = widgetSettingsStorage.getCategoryIds(widgetId)
            // This is a lazy sequence, so each firstOrNull below scans the view-state list again
            // from the start.
            val allSubCategories = budgetManager.getScrollingViewStates().asSequence()
                .filterIsInstance<SubCategoryRowViewState>()
            val matchingWidgetCategories = ArrayList<SubCategoryRowViewState>()
            // The result keeps the stored id order and drops ids with no row. For example, ids [a,
            // x, b] with x missing yield the rows for a and b.
            categoryIds.forEach { id ->
                val widgetCategory = allSubCategories.firstOrNull { it.subCategoryId == id }
                if (widgetCategory != null) {
                    matchingWidgetCategories.add(widgetCategory)
                }
            }
            matchingWidgetCategories
        } catch (ex: Exception) {
            Timber.e(ex)
            listOf()
        }
    }
}
