/*
 * Hides or unhides categories through a bulk category editor in the shared V8 runtime, then
 * announces the edit and logs analytics. Both public methods delegate to setVisibility.
 */
package ynab.app.workflows.category

import app.analytics.AnalyticsTracker
import app.analytics2.AnalyticsEvent
import kotlinx.coroutines.withContext
import ynab.sharedlibrary.addCategoryIds
import ynab.sharedlibrary.budgetEntities.CategoryId
import ynab.sharedlibrary.budgetEntities.MasterCategoryId
import ynab.sharedlibrary.budgetEntities.SubCategoryId
import ynab.sharedlibrary.v8.BulkCategoryEditor
import ynab.sharedlibrary.v8.V8SharedLibrary

class CategoryStore(
    private val sharedLibrary: V8SharedLibrary,
    private val analytics: AnalyticsTracker,
) {
    /**
     * The editor runs on the library's JS dispatcher, and the budget-edited broadcast is sent only
     * after that block returns.
     */
    private suspend fun setVisibility(categoryIds: List<CategoryId>, hide: Boolean) {
        val v8 = sharedLibrary.awaitInitializedV8()

        withContext(sharedLibrary.jsDispatcher) {
            BulkCategoryEditor.createInstance(v8).apply {
                addCategoryIds(categoryIds)
                if (hide) hide() else unHide()
            }
        }

        sharedLibrary.broadcastBudgetEdited()

        // Group events are logged only when hiding. For example, hiding one group and two
        // subcategories logs one HidCategoryGroup and two HidCategory events, while unhiding
        // groups logs nothing for them.
        repeat(categoryIds.count { it is MasterCategoryId }) {
            if (hide) analytics.logEvent2(AnalyticsEvent.HidCategoryGroup)
        }

        repeat(categoryIds.count { it is SubCategoryId }) { analytics.logEvent2(if (hide) AnalyticsEvent.HidCategory else AnalyticsEvent.ShowedCategory) }
    }

    suspend fun hideCategories(categoryIds: List<CategoryId>) {
        setVisibility(categoryIds, true)
    }

    suspend fun unhideCategories(categoryIds: List<CategoryId>) {
        setVisibility(categoryIds, false)
    }
}
