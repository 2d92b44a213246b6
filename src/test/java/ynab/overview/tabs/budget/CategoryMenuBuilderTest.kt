package ynab.overview.tabs.budget

import app.category.CategoryAction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ynab.app.StringIds2

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CategoryMenuBuilderTest {
    private fun menu(credit: Boolean, pin: Boolean, unpin: Boolean, snoozable: Boolean, snoozed: Boolean) =
        CategoryMenuBuilder.buildMenu("c1", "Rent", "row1", credit, pin, unpin, snoozable, snoozed).entries

    @Test
    fun theCategoryMenuOffersWhatTheCategoryAllows() {
        val plain = menu(credit = false, pin = false, unpin = false, snoozable = false, snoozed = false)
        assertEquals(
            listOf(StringIds2.addTransaction, StringIds2.viewActivity, StringIds2.viewMoneyMoves),
            plain.take(3).map { it.title },
        )
        assertEquals(5, plain.size)

        val credit = menu(credit = true, pin = true, unpin = true, snoozable = true, snoozed = true)
        assertEquals(CategoryAction.ContextMenuAssignMoney("c1", "row1", isDebt = true), credit.first().budgetAction)
        assertEquals(StringIds2.addCreditTransaction, credit[1].title)
        // A snoozed target offers to wake it, and pinning wins over unpinning.
        assertEquals(CategoryAction.ContextMenuSetTargetSnoozed("c1", false), credit[credit.size - 2].budgetAction)
        assertEquals(CategoryAction.ContextMenuSetCategoryPinned("c1", true), credit.last().budgetAction)
    }
}
