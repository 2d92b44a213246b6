/*
 * Persists one budget's excluded category ids as a string set in shared preferences and exposes
 * them as a cold flow. Each collector first receives the current set, then a fresh read whenever
 * this budget's key changes. Saving writes the same key, so a save that changes the stored set
 * reaches active collectors through the change listener.
 */
package ynab.overview.tabs.reflect.features.spendingbreakdownfiltering

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

internal class SharedPrefsSpendingBreakdownFilteringStorage(
    activeBudgetId: String,
    private val prefs: SharedPreferences,
): ExcludedCategoriesRepository {
    constructor (
        activeBudgetId: String,
        context: Context
    ) : this(activeBudgetId, context.getSharedPreferences("spendingBreakdownPrefs", Context.MODE_PRIVATE))

    /**
     * The key is scoped by budget id, so each budget keeps its own exclusions.
     */
    private val prefsKey = "excludedCategoryIdsForBudget_$activeBudgetId"

    private fun readExcludedCategoryIds(): Set<String> = prefs.getStringSet(prefsKey, emptySet())!!

    private fun writeExcludedCategoryIds(ids: Set<String>) {
        prefs.edit { putStringSet(prefsKey, ids) }
    }

    override fun saveExcludedIds(ids: Set<String>) {
        writeExcludedCategoryIds(ids)
    }

    private val excludedCategoryIds: Flow<Set<String>> = callbackFlow {
        trySend(readExcludedCategoryIds())

        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == prefsKey) {
                trySend(readExcludedCategoryIds())
            }
        }

        prefs.registerOnSharedPreferenceChangeListener(listener)

        // Unregisters when collection is cancelled, so listeners do not accumulate across
        // collections.
        awaitClose {
            prefs.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }

    override fun observeExcludedIds(): Flow<Set<String>> = excludedCategoryIds

    companion object
}
