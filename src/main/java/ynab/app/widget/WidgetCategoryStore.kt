/*
 * Stores each home-screen widget's category ids as one comma-joined string, keyed by widget id and
 * active budget, so each budget keeps its own selection.
 */
package ynab.app.widget

import android.content.SharedPreferences
import androidx.core.content.edit
import javax.inject.Inject
import app.userstore.UserStore

class WidgetCategoryStore @Inject constructor(
	private val prefs: SharedPreferences,
	private val userStore: UserStore,
) {

	private fun widgetKey(widgetId: Int): String {
		return "${widgetId}_${userStore.activeBudgetId}"
	}

	fun getCategoryIds(widgetId: Int): List<String> {
		val stored = prefs.getString(widgetKey(widgetId), null)
		return try {
			stored?.split(",")
		} catch (e: Exception) {
			null
		}.orEmpty()
	}

	fun saveCategoryIds(widgetId: Int, categoryIds: List<String>) {
		prefs.edit {
			putString(widgetKey(widgetId), categoryIds.joinToString(","))
		}
	}

	fun clearCategories(widgetId: Int) {
		prefs.edit {
			// Matches only the widget id prefix, so selections saved under every budget are
			// removed, not just the active one.
			prefs.all.keys.filter { it.startsWith("${widgetId}_") }.forEach { key ->
				remove(key)
			}
		}
	}
}
