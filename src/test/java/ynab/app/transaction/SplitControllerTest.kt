package ynab.app.transaction

import androidx.fragment.app.FragmentActivity
import io.requery.android.database.sqlite.SQLiteDatabase
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ynab.sharedlibrary.transactionmanager.BaseAmount
import ynab.sharedlibrary.transactionmanager.Split
import ynab.sharedlibrary.transactionmanager.TransactionBuilder

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SplitControllerTest {

    // Screens left open by earlier tests in this JVM may animate forever: frames advance only as a test moves the clock.
    @org.junit.Before
    fun pauseFrames() = ynab.app.start.AppRun.pauseFrames()

    @Test
    fun aSingleSplitIsFoldedBackIntoTheTransaction() {
        val (transaction, applied) = commitOnly(Split().apply {
            setCategory("category-1", "Groceries", null)
            setTransfer("account-2", "Savings", "Transfer : Savings", true)
        })

        assertSame(transaction, applied)
        assertEquals(0, transaction.getSplitCount())
        assertEquals("category-1", transaction.categoryId)
        assertEquals("account-2", transaction.transferAccountId)
        assertEquals("Transfer : Savings", transaction.payeeDisplayName)
        // The folded split's category is not income, so the direction the user never chose becomes outflow.
        assertEquals(BaseAmount.Type.OUTFLOW, transaction.type)
    }

    @Test
    fun aSingleIncomeSplitMakesAnInflow() {
        val (transaction) = commitOnly(Split().apply { setCategory("sc-income", "Inflow: Ready to Assign", "Category/__ImmediateIncome__") })
        assertEquals("Category/__ImmediateIncome__", transaction.categoryInternalName)
        assertEquals(BaseAmount.Type.INFLOW, transaction.type)
    }

    /** Commits a 50.00 transaction whose only split is [split]; gives the transaction and what the handler was handed. */
    private fun commitOnly(split: Split): Pair<TransactionBuilder, TransactionBuilder?> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val transaction = TransactionBuilder().apply { amount = 5000 }
        transaction.addSplit(split.apply { amount = 5000 })
        var applied: TransactionBuilder? = null
        val handler = object : TransactionHandler {
            override fun onSplitsApplied(txn: TransactionBuilder) {
                applied = txn
            }
        }
        SplitController(
            transaction, activity.supportFragmentManager, LocalDate.of(2026, 1, 15), handler,
            SQLiteDatabase.create(null), "budget-1",
        ).commitSplits()
        return transaction to applied
    }
}
