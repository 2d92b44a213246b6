/*
 * Stores, per budget, the set of account ids excluded from the net worth screen in a
 * SharedPreferences file whose name includes the budget id. Callers either replace the whole set
 * or remove ids from it. excludedAccountIds emits the current set when collection starts and again
 * after each write to that key.
 */
package ynab.overview.tabs.reflect.features.networthaccountfiltering

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

/**
 * Simple SharedPreferences based store for filtered accounts on the net worth screen.
 */
class AccountFilterStore(
    private val context: Context,
    private val activeBudgetId: String,
) {
    private val prefsName = "ynab.account_filter_$activeBudgetId"
    private val prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    fun getPreferences() = prefs

    /**
     * A missing key returns the emptySet default, which is non-null.
     */
    private fun getFilteredAccounts() = prefs.getStringSet(
        KEY_FILTERED_ACCOUNTS, emptySet()
    )!!

    private fun saveFilteredAccounts(ids: Set<String>) {
        prefs.edit { putStringSet(KEY_FILTERED_ACCOUNTS, ids) }
    }

    fun includeAccounts(ids: Set<String>) {
        // Removes ids from the excluded set: with {a,b,c} stored, passing {b,d} saves {a,c}, and
        // ids not in the set are ignored.
        val current = buildSet {
            addAll(getFilteredAccounts())
            removeAll(ids)
        }
        saveFilteredAccounts(current)
    }

    fun setFilteredAccounts(ids: Set<String>) {
        saveFilteredAccounts(ids)
    }

    /**
     * Each collector gets the current set first, then a fresh read after every change to the
     * filtered accounts key.
     */
    val excludedAccountIds = callbackFlow {
        trySend(getFilteredAccounts())
        val listener =
            SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
                when (key) {
                    KEY_FILTERED_ACCOUNTS -> {
                        trySend(getFilteredAccounts())
                    }
                }
            }
        getPreferences().registerOnSharedPreferenceChangeListener(listener)
        // Keeps the flow open until the collector cancels, then unregisters the listener.
        awaitClose {
            getPreferences().unregisterOnSharedPreferenceChangeListener(listener)
        }
    }

    companion object {
        private const val KEY_FILTERED_ACCOUNTS = "filteredAccounts"
    }
}
