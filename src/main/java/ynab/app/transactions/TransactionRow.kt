package ynab.app.transactions

/**
 * rowCount is the whole span a section takes up, header and footer rows included.
 */
sealed interface TransactionRow {
    val rowCount: Int
    val headerRowCount: Int
    val footerRowCount: Int

    /** Posted rows are 0 to n transactions, with no header and no footer */
    data class Posted(override val rowCount: Int) : TransactionRow {
        override val headerRowCount = 0
        override val footerRowCount = 0
    }
    /** Pending is 1 for the header and 1 for footer (if shown) plus the transactions when expanded */
    data class Pending(val transactionsSize: Int, val isCollapsed: Boolean, val hasFooter: Boolean) : TransactionRow {
        override val headerRowCount = 1
        private val footerRows = if (hasFooter) 1 else 0
        /**
         * Collapsing hides only the transaction rows. With 5 transactions and a footer, this is 7
         * rows expanded and 2 collapsed.
         */
        override val rowCount = headerRowCount + footerRows + if (isCollapsed) 0 else transactionsSize

        // Row count minus the transaction rows
        override val footerRowCount = rowCount - transactionsSize
    }
    /** Scheduled is 1 for the header and 1 for footer (if shown) plus the transactions when expanded */
    data class Scheduled(val transactionsSize: Int, val isCollapsed: Boolean, val hasFooter: Boolean) : TransactionRow {
        override val headerRowCount = 1
        private val footerRows = if (hasFooter) 1 else 0
        /**
         * Same layout rule as Pending: the header is always there, the footer only when hasFooter
         * is set.
         */
        override val rowCount = headerRowCount + footerRows + if (isCollapsed) 0 else transactionsSize

        // Row count minus the transaction rows
        override val footerRowCount = rowCount - transactionsSize
    }
    /** Debt takes a single row, counted as footer */
    data object Debt : TransactionRow {
        override val headerRowCount = 0
        override val rowCount = 1
        /**
         * The single row counts entirely as footer, leaving no header or transaction rows.
         */
        override val footerRowCount = rowCount
    }
    /** Message takes a single row, counted as footer */
    data object Message : TransactionRow {
        override val headerRowCount = 0
        override val rowCount = 1
        override val footerRowCount = rowCount
    }
}
