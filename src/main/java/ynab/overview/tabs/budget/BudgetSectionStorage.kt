package ynab.overview.tabs.budget

/**
 * Stores collapsed section ids keyed by budget id, so each budget keeps its own collapsed
 * sections.
 */
interface BudgetSectionStorage {
    fun clearAll()

    /**
     * @param budgetId The ID of the budget for which the sections should be saved.
     * @param sectionIds The collapsed section IDs to save.
     */
    fun saveCollapsedSections(
        budgetId: String,
        sectionIds: Set<String>,
    )

    /**
     * @param budgetId The ID of the budget for which the sections should be loaded.
     * @return The stored collapsed section IDs.
     */
    fun loadCollapsedSections(budgetId: String): Set<String>
}
