/*
 * Summary of a budget version: id, name, modification time, ownership and local availability.
 */
package app.budget

import kotlinx.datetime.Instant

data class LoadableBudget(
    val budgetVersionId: String,
    val budgetName: String,
    val lastModifiedAt: Instant?,
    val isOwned: Boolean,
    val isAvailableLocally: Boolean
)
