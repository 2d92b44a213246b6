/*
 * Keeps, for each budget, the set of collapsed section IDs in SharedPreferences under a key built
 * from the budget ID. Loading a budget with nothing saved gives an empty set. clearAll wipes every
 * entry in these preferences, not only these keys.
 */
package ynab.overview.tabs.budget

import android.content.SharedPreferences
import androidx.core.content.edit
import timber.log.Timber

class CollapsedSectionPreferences(private val prefs: SharedPreferences) : BudgetSectionStorage {
    companion object {
        private fun collapsedSectionIdsKey(budgetId: String) = "CollapsedSectionIdsForBudget_$budgetId"
    }

    override fun clearAll() = prefs.edit { clear() }

    override fun saveCollapsedSections(budgetId: String, sectionIds: Set<String>) {
        Timber.v("(Budget ID: $budgetId) Persisting ${sectionIds.size} collapsed section ID(s): $sectionIds.")
        prefs.edit { putStringSet(collapsedSectionIdsKey(budgetId), sectionIds) }
    }

    /**
     * The non-null default is returned when the key is missing, so the non-null assertion holds
     * for unsaved budgets.
     */
    override fun loadCollapsedSections(budgetId: String): Set<String> =
        prefs.getStringSet(collapsedSectionIdsKey(budgetId), emptySet())!!
}
