/*
 * Tracks whether the excluded ids have arrived yet; Loaded carries the set.
 */
package ynab.overview.tabs.reflect.features.spendingbreakdownfiltering

internal sealed interface ExcludedIdsState {
    data object Loading : ExcludedIdsState

    data class Loaded(
        val excludedIds: Set<String>
    ) : ExcludedIdsState
}
