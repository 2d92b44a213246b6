package ynab.app.widget

import android.app.Application
import android.content.Context
import app.userstore.SharedPrefsUserStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WidgetCategoryStoreTest {
    private val context = RuntimeEnvironment.getApplication()
    private val userStore = SharedPrefsUserStore(context.getSharedPreferences("user", Context.MODE_PRIVATE))
    private val store = WidgetCategoryStore(context.getSharedPreferences("widgets", Context.MODE_PRIVATE), userStore)

    @Test
    fun eachWidgetKeepsItsCategoriesPerBudgetAndRemovingItClearsThemForEveryBudget() {
        userStore.activeBudgetId = "budget-a"
        store.saveCategoryIds(1, listOf("groceries", "rent"))
        store.saveCategoryIds(2, listOf("fuel"))
        userStore.activeBudgetId = "budget-b"
        assertEquals(emptyList<String>(), store.getCategoryIds(1))
        store.saveCategoryIds(1, listOf("dining"))

        store.clearCategories(1)
        assertEquals(emptyList<String>(), store.getCategoryIds(1))
        userStore.activeBudgetId = "budget-a"
        assertEquals(listOf(emptyList(), listOf("fuel")), listOf(store.getCategoryIds(1), store.getCategoryIds(2)))
    }
}
