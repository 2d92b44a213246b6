package ynab.overview.tabs.reflect.features.spendingbreakdownfiltering

import app.budget.CategoryGroup
import app.budget.SpendingCategory
import org.junit.Assert.assertEquals
import org.junit.Test

class SpendingBreakdownCategoryFilteringTest {
    private fun group(id: Int) = CategoryGroup("g$id", "Group $id", false, id * 10000L)
    private fun category(id: Int, group: CategoryGroup) = SpendingCategory("c$id", "Category $id", false, group, group.sortPriority + id, null, null)

    @Test
    fun groupsShowWhetherAllSomeOrNoneOfTheirCategoriesAreIncluded() {
        val (all, some, none) = listOf(group(1), group(2), group(3))
        val loaded = SpendingBreakdownCategoryFilteringViewModel.buildViewState(
            listOf(category(1, all), category(2, all), category(3, some), category(4, some), category(5, none)),
            setOf("c4", "c5"),
        )

        assertEquals(
            listOf(CategoryGroupIncluded.Yes, CategoryGroupIncluded.Partially, CategoryGroupIncluded.No),
            loaded.groupViewStates.map { it.isIncluded },
        )
        assertEquals(listOf(true, false), loaded.groupViewStates[1].categoryViewStates.map { it.isIncluded })
        assertEquals(setOf("c3", "c4"), loaded.groupViewStates[1].categoryIds)
    }
}
