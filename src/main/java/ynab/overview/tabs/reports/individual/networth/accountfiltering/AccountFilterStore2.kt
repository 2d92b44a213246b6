/*
 * Keeps a per-budget set of filtered account ids in private shared preferences under one key. Each
 * mutator reads the stored set, copies it, changes the copy and writes it back, so calls build on
 * each other. Readers turn a missing set into empty or zero.
 */
package ynab.overview.tabs.reports.individual.networth.accountfiltering

import android.content.Context
import android.content.SharedPreferences

class AccountFilterStore2(
    private val context: Context,
    activeBudgetId: String
) {
    private val budgetId = activeBudgetId
    /**
     * There is one preferences file per budget, so budget b1 uses ynab.account_filter_b1 and
     * filters never mix across budgets.
     */
    private val prefsName = "ynab.account_filter_$budgetId"
    private val prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    companion object

    fun toggleAccount(entityId: String) {
        val filteredAccounts = loadFilteredAccounts()
        // An id already stored is removed and any other id is added, so two calls with the same id
        // restore the original set.
        if (filteredAccounts != null && filteredAccounts.contains(entityId)) {
            removeAccounts(entityId)
        } else {
            addAccounts(entityId)
        }
    }

    fun addAccounts(vararg entityIds: String) {
        // The copy is needed because the set returned by getStringSet must not be modified in
        // place.
        val filteredAccounts = mutableSetOf<String>()
        loadFilteredAccounts()?.let {
            filteredAccounts.addAll(it)
        }
        filteredAccounts.addAll(entityIds)
        prefs.edit().putStringSet("filteredAccounts", filteredAccounts).apply()
    }

    fun removeAccounts(vararg entityIds: String) {
        val filteredAccounts = mutableSetOf<String>()
        loadFilteredAccounts()?.let {
            filteredAccounts.addAll(it)
        }
        filteredAccounts.removeAll(entityIds)
        prefs.edit().putStringSet("filteredAccounts", filteredAccounts).apply()
    }

    fun clearAccounts() {
        // A null set removes the key, so later reads fall back to the empty default.
        prefs.edit().putStringSet("filteredAccounts", null).apply()
    }

    fun getFilteredAccounts(): Set<String> {
        return loadFilteredAccounts() ?: setOf()
    }

    /**
     * Quotes each id for an SQL list, so {a, b} gives 'a', 'b' and an empty set gives ''.
     */
    fun getFilteredAccountsSql(): String {
        return getFilteredAccounts().joinToString(
            separator = "', '",
            prefix = "'",
            postfix = "'"
        )
    }

    fun getFilteredCount(): Int {
        return loadFilteredAccounts()?.size ?: 0
    }

    private fun loadFilteredAccounts(): Set<String>? {
        return prefs.getStringSet("filteredAccounts", emptySet())
    }

    fun getPrefs(): SharedPreferences {
        return prefs
    }
}
