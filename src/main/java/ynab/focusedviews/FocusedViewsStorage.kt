/*
 * Persists the active focused-view id for each user and budget in a Preferences DataStore. The
 * read flow emits null until a value has been stored. Reads and writes both build their key
 * through createActiveViewIdKey, so they always use the same key format.
 */
package ynab.focusedviews

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ynab.sharedlibrary.v8.Config

class FocusedViewsStorage(private val context: Context) {

    fun activeViewId(userId: String, budgetId: String): Flow<String?> {
        return context.dataStore.data.map { preferences ->
            preferences[createActiveViewIdKey(userId = userId, budgetId = budgetId)]
        }
    }

    suspend fun setActiveViewId(userId: String, budgetId: String, viewId: String) {
        context.dataStore.edit { preferences ->
            preferences[createActiveViewIdKey(userId = userId, budgetId = budgetId)] = viewId
        }
    }

    companion object {
        /**
         * Declared in the companion, so every FocusedViewsStorage shares one DataStore. A
         * SupervisorJob keeps a failing child from cancelling its IO scope.
         */
        private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
            name = "focused_views_prefs",
            scope = CoroutineScope(SupervisorJob() + Config.DEFAULT.io)
        )

        /**
         * For example, userId u1 and budgetId b2 give the key ActiveViewIdForBudget_u1_b2.
         */
        private fun createActiveViewIdKey(userId: String, budgetId: String) = stringPreferencesKey(name = "ActiveViewIdForBudget_${userId}_$budgetId")
    }
}
