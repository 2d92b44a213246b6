package app.budget

import org.junit.Assert.assertEquals
import org.junit.Test

class CategoryTest {
    private fun category(id: String, group: CategoryGroup, isHidden: Boolean, priority: Long) =
        SpendingCategory(id, id, isHidden, group, priority, null, null)

    @Test
    fun visibleGroupsComeFirstThenGroupOrderThenHiddenCategoriesLastThenCategoryOrder() {
        val hiddenGroup = CategoryGroup("g0", "Old", isHidden = true, sortPriority = 0)
        val bills = CategoryGroup("g1", "Bills", isHidden = false, sortPriority = 1)
        val fun1 = CategoryGroup("g2", "Fun", isHidden = false, sortPriority = 2)
        val categories = listOf(
            category("old", hiddenGroup, false, 0),
            category("games", fun1, false, 0),
            category("gym", bills, true, 0),
            category("water", bills, false, 2),
            category("rent", bills, false, 1),
        )
        assertEquals(listOf("rent", "water", "gym", "games", "old"), categories.sorted().map { it.id })
    }
}
