/*
 * Keeps the set of collapsed budget section IDs for one budget in a StateFlow, seeded from storage
 * when the object is built. Every collapse or expand computes the new set from the current value
 * and goes through one private updater. That updater sets the flow and writes the same set
 * straight back to storage, so the in-memory and stored sets stay equal.
 */
package ynab.overview.tabs.budget

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

class BudgetSectionCollapser(
    private val activeBudgetId: String,
    private val storage: BudgetSectionStorage,
) {
    private val _collapsedSections = MutableStateFlow(storage.loadCollapsedSections(activeBudgetId))
    val collapsedSections: StateFlow<Set<String>> = _collapsedSections.asStateFlow()

    private fun updateSections(ids: Set<String>) {
        _collapsedSections.value = ids
        storage.saveCollapsedSections(activeBudgetId, ids)
    }

    fun collapseSection(sectionId: String) = collapseSections(setOf(sectionId))

    fun collapseSections(sectionIds: Set<String>) {
        Timber.v("Collapsing budget sections with IDs $sectionIds.")
        // This is a set union, so collapsing an ID that is already collapsed leaves the set
        // unchanged.
        updateSections(collapsedSections.value + sectionIds)
    }

    fun expandAllSections() {
        Timber.v("Expanding all budget sections.")
        updateSections(setOf())
    }

    fun expandSection(sectionId: String) {
        Timber.v("Expanding budget section with ID $sectionId.")
        updateSections(collapsedSections.value - sectionId)
    }
}
