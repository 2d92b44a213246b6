package ynab.app.workflows.category

import android.content.res.Resources
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ynab.app.StringIds2
import ynab.app.category.CategoryDeleteAction
import ynab.app.edit.SelectableCategory
import ynab.ui_utils.StringResolver

/** The delete flow's confirmations: deleting outright is destructive, categories with transactions first ask to move them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CategoryDialogsTest {
    private val res: Resources = RuntimeEnvironment.getApplication().resources
    private val strings = object : StringResolver {
        override fun getString(id: Int) = res.getString(id)
        override fun getQuantityString2(id: Int, quantity: Int) = res.getQuantityString(id, quantity)
        override fun getFormattedString(id: Int, vararg formatArgs: Any) = res.getString(id, *formatArgs)
        override fun getQuantityFormattedString(id: Int, quantity: Int, vararg formatArgs: Any) = res.getQuantityString(id, quantity, *formatArgs)
    }
    private val groceries = listOf(SelectableCategory("c1", null, "Groceries"))

    @Test
    fun deletingWithoutTransactionsIsDestructiveAndWithTransactionsAsksToMoveThem() {
        val plain = strings.deleteCategoriesDialog(groceries)
        assertTrue(plain.primaryActionIsDestructive)
        assertEquals(CategoryDeleteAction.ConfirmRequest, plain.primaryAction)
        assertEquals(CategoryDeleteAction.DenyRequest, plain.secondaryAction)

        val withTransactions = strings.deleteCategoriesWithTransactionsDialog(groceries, 3)
        assertFalse(withTransactions.primaryActionIsDestructive)
        assertEquals(res.getString(StringIds2.deleteCategoriesWithTransactionsConfirm), withTransactions.primaryActionText)

        val replacement = strings.deleteCategoriesReplacementDialog(groceries, 3, SelectableCategory("c2", null, "Dining"))
        assertTrue(replacement.primaryActionIsDestructive)
        assertTrue(replacement.message.endsWith(res.getString(StringIds2.deleteCategoriesWarning)))
    }
}
