/*
 * Streams the stored set of excluded category ids and replaces that set when saved.
 */
package ynab.overview.tabs.reflect.features.spendingbreakdownfiltering

import kotlinx.coroutines.flow.Flow

interface ExcludedCategoriesRepository {
    fun observeExcludedIds(): Flow<Set<String>>

    fun saveExcludedIds(ids: Set<String>)
}
