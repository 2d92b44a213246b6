package ynab.app.transactions

import org.junit.Assert.assertEquals
import org.junit.Test

class SectionsViewStateTest {

    @Test
    fun listRowsMapToCursorRowsPastHeadersFootersAndCollapsedSections() {
        val scheduled = TransactionRow.Scheduled(2, isCollapsed = false, hasFooter = true)
        val pending = TransactionRow.Pending(1, isCollapsed = true, hasFooter = true)
        val posted = TransactionRow.Posted(3)
        val sections = SectionsViewState(listOf(scheduled, pending, posted))

        assertEquals(4 + 2 + 3, sections.itemCount)
        assertEquals(scheduled, sections.getSection(1))
        assertEquals(0, sections.getPositionInSection(1))
        assertEquals(pending, sections.getSection(5))
        // The first posted row follows the two scheduled and the collapsed pending transaction.
        assertEquals(posted, sections.getSection(6))
        assertEquals(3, sections.getPositionInSection(6))
    }
}
