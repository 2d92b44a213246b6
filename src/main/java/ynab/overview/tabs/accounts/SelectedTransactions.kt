/*
 * A HashSet of SelectedTransaction that answers questions about the whole selection, such as
 * totals, shared flag or category, and whether items can be cleared. The size, contains and remove
 * overrides go through helpers that call the HashSet base versions, so membership uses data-class
 * equality over all fields.
 */
package ynab.overview.tabs.accounts

import ynab.app.util.getUniformValue
import ynab.sharedlibrary.v8.Flag

class SelectedTransactions : HashSet<SelectedTransaction>() {

    override val size: Int
        get() = baseSize()

    override fun contains(element: SelectedTransaction): Boolean =
        containsTransaction(element)

    override fun remove(element: SelectedTransaction): Boolean =
        removeTransaction(element)

    /**
     * Scans every element and matches on entityId alone, unlike contains, which needs every field
     * to be equal.
     */
    fun containsEntityId(transactionId: String) = any { it.entityId == transactionId }
    fun containsTransaction(transaction: SelectedTransaction) = super.contains(transaction)
    fun removeTransaction(transaction: SelectedTransaction) = super.remove(transaction)
    fun baseSize() = super.size
    fun commonFlag(): Flag? = getUniformValue { it.flag }
    fun countWithCategory(): Int = count { it.flag != null }
    fun joinedCategoryIds() = getUniformValue { it.categoryId }
    /**
     * True for an empty set, because both any checks return false.
     */
    fun allClearableNoneUncleared() = !anyNotClearable() && !anyUncleared()
    /**
     * Sums the Long amounts, and an empty set gives 0.
     */
    fun totalAmount() = sumOf { it.amount }
    fun anyNotClearable() = any { !it.clearable }
    fun allClearableSomeUncleared() = !anyNotClearable() && anyUncleared()
    fun anyUncleared() = any { it.uncleared }
    fun getEntityIds() = map { it.entityId }.toList()
}
