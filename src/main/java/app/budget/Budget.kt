/*
 * Holds the full record of one budget version: its ids, name, owner, modification time, ownership
 * and local availability, permissions, date and currency formats, source and an isTombstone flag.
 */
package app.budget

import kotlinx.datetime.Instant
import ynab.slik.domain.entities.CurrencyFormat
import ynab.slik.domain.entities.DateFormat

data class Budget(
    val entityId: String,
    val budgetVersionId: String,
    val userId: String,
    val budgetId: String,
    val budgetName: String,
    val lastModifiedAt: Instant?,
    val isOwned: Boolean,
    val isAvailableLocally: Boolean,
    val permissions: Long?,
    val dateFormat: DateFormat,
    val currencyFormat: CurrencyFormat,
    val source: String?,
    val isTombstone: Boolean
)
