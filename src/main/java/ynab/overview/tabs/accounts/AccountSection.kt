/*
 * Groups account rows under a named section with a balance and flags, and lets callers reorder its
 * rows in place.
 */
package ynab.overview.tabs.accounts

import app.table.RowedEntity

open class AccountSection(
        entityId: String,
        name: String,
        val balance: Long = 0,
        val isManage: Boolean = false,
        val isAllAccountSection: Boolean = false,
) : RowedEntity<AccountListItem>(entityId, name, null, null) {

    /**
     * toIndex counts positions after the removal, so moving 0 to 2 in [a, b, c] gives [b, c, a].
     */
    fun moveItem(fromIndex: Int, toIndex: Int) {
        val item = rows[fromIndex]
        rows.removeAt(fromIndex)
        rows.add(toIndex, item)
    }

}
