package ynab.app.category

import android.database.MatrixCursor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The balance colour of a category row: overspending, upcoming spending and underfunded targets. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CategoryBalanceCalculatorTest {
    private fun balanceType(
        balance: Long,
        upcoming: Long = 0,
        creditOutflows: Long = 0,
        underfunded: Long = 0,
        goalType: String? = null,
        goalTargetDate: String? = null,
    ): String {
        val cursor = MatrixCursor(arrayOf("balance", "upcomingTransactions", "creditOutflows", "goalUnderFunded", "goalType", "goalTargetDate", "month"))
        cursor.addRow(arrayOf(balance, upcoming, creditOutflows, underfunded, goalType, goalTargetDate, "2024-05-01"))
        cursor.moveToFirst()
        return CategoryBalanceCalculator.readBalanceType(cursor)
    }

    @Test
    fun overspendingIsNegativeUnlessCreditCoversAllOfIt() {
        assertEquals("negative", balanceType(-100_000))
        assertEquals("negative", balanceType(-100_000, creditOutflows = -40_000))
        assertEquals("tentativeNegative", balanceType(-100_000, creditOutflows = -100_000))
    }

    @Test
    fun upcomingSpendingAndUnderfundedTargetsMakeABalanceTentative() {
        assertEquals("positive", balanceType(50_000))
        assertEquals("zero", balanceType(0))
        assertEquals("tentativeNegative", balanceType(50_000, upcoming = -60_000))
        assertEquals("tentativeNegative", balanceType(0, underfunded = 20_000, goalType = "MF"))
        // A "target balance by date" whose month has passed no longer counts as underfunded.
        assertEquals("zero", balanceType(0, underfunded = 20_000, goalType = "TBD", goalTargetDate = "2024-01-01"))
        assertEquals("tentativeNegative", balanceType(0, underfunded = 20_000, goalType = "TBD", goalTargetDate = "2024-12-01"))
    }
}
