package ynab.overview.tabs.reflect.features.spendingbreakdownfiltering

import app.budget.CategoryGroup
import app.budget.SpendingCategory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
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

    @Test
    fun pruningKeepsTheExclusionsOfCategoriesThatStillExist() {
        val stored = MutableStateFlow(setOf("c1", "c-deleted"))
        val storage = object : ExcludedCategoriesRepository {
            override fun observeExcludedIds() = stored
            override fun saveExcludedIds(ids: Set<String>) { stored.value = ids }
        }
        val group = group(1)
        runBlocking { PruneSpendingBreakdownFilteringDataUseCase(storage).execute(listOf(category(1, group), category(2, group))) }
        assertEquals(setOf("c1"), stored.value)
    }
}
