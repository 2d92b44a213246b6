package ynab.overview.tabs.reflect.features.spendingbreakdownfiltering

import kotlinx.coroutines.flow.d_2

interface ExcludedCategoriesRepository {
    /**
     * An empty set means no category is excluded.
     */
    fun observeExcludedIds(): d_2<Set<String>>

    fun saveExcludedIds(ids: Set<String>)
}
