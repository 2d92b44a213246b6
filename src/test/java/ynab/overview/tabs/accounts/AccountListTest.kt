package ynab.overview.tabs.accounts

import android.database.MatrixCursor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ynab.sharedlibrary.v8.DirectImportStatus
import ynab.sharedlibrary.v8.MoveToPosition

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccountListTest {
    private val statuses = mapOf(
        "checking" to DirectImportStatus.reauthorize,
        "savings" to DirectImportStatus.ok,
        "mortgage" to DirectImportStatus.disabled,
    )
    private val statusChecker = object : DirectImportStatusSource {
        override suspend fun fetchStatus(accountId: String) = statuses.getValue(accountId)
    }

    private fun accounts() = MatrixCursor(
        arrayOf("amount", "name", "internal_name", "is_section_header", "entity_id", "has_unapproved_transactions", "account_type")
    ).apply {
        addRow(arrayOf(1500L, "Budget", "on-budget", 1, null, 0, null))
        addRow(arrayOf(1000L, "Checking", "on-budget", 0, "checking", 0, "Checking"))
        addRow(arrayOf(500L, "Savings", "on-budget", 0, "savings", 1, "Savings"))
        addRow(arrayOf(-9000L, "Loans", "off-budget", 1, null, 0, null))
        addRow(arrayOf(-9000L, "House", "off-budget", 0, "mortgage", 0, "Mortgage"))
    }

    private fun list() = runBlocking {
        AccountList.create(accounts(), showClosed = true, txnAttentionCount = 3, statusChecker = statusChecker, showNotificationPermissionRequest = false)
    }

    @Test
    fun dashboardRowsCarryStatusesAndDetailTypesBetweenTheAttentionRowAndManage() {
        val list = list()

        // 0 unapproved, 1 Budget header, 2-3 its accounts, 4 Loans header, 5 house, 6 Manage, 7 add, 8 closed
        assertEquals(9, list.getItemCount())
        assertTrue(list.isAttentionRow(0))
        assertEquals("Budget Accounts", list.getSection(1).name)
        val checking = list.getRow(2) as AccountListItem
        assertEquals(AccountStatus.REAUTHORIZE, checking.status)
        assertEquals("on-budget", checking.internalName)
        assertEquals(AccountStatus.NEEDS_ACTION, (list.getRow(3) as AccountListItem).status)
        val house = list.getRow(5) as AccountListItem
        assertEquals(AccountStatus.NONE, house.status)
        assertEquals(AccountDetailType.LOAN, house.accountDetailType)
        assertTrue(list.isLastSectionPosition(7))
        assertFalse(list.isSecondRowOfLastSection(7))
        assertTrue(list.isSecondRowOfLastSection(8))
    }

    @Test
    fun reorderingWorksOnlyWhileEditingAndWithinOneSection() {
        val list = list()
        assertFalse(list.moveItem(2, 3))

        list.setState(AccountList.State.EDIT)
        // Editing hides the attention row and Manage: Budget header, 2 rows, Loans header, 1 row.
        assertEquals(5, list.getItemCount())
        assertFalse(list.moveItem(0, 1))
        assertFalse(list.moveItem(2, 4))
        assertTrue(list.moveItem(1, 2))
        assertEquals("Savings", list.getRow(1).name)
        assertEquals("Checking", list.getRow(2).name)

        // The dropped row is reported to the library relative to the row now above it.
        val move = AccountMove.createMove(list, list.getRow(2), 1, 2)!!
        assertEquals("checking", move.sourceId)
        assertEquals(MoveToPosition.Below, move.position)
        assertEquals("savings", move.referenceId)
    }
}
