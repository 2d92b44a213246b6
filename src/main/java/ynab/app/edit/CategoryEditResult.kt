/*
 * Compares before and after category balance snapshots for a list of category ids, and keeps an
 * entry for each category whose balance changed.
 */
package ynab.app.edit

import app.currency.AmountConverter
import timber.log.Timber
import java.math.BigDecimal

class CategoryEditResult(
    affectedCategoryIds: List<String>,
    snapshotBefore: CategoryBalanceLoader.BudgetBalances,
    snapshotAfter: CategoryBalanceLoader.BudgetBalances,
) {

    var updatedCategories = ArrayList<UpdatedCategory>()
        private set
    init {
        // Each id in the list is handled on its own, so a repeated id with a changed balance adds
        // a repeated entry.
        for (id in affectedCategoryIds) {
            val before = snapshotBefore.map[id]
            val after = snapshotAfter.map[id]
            // A category missing from either snapshot is logged and skipped, so it never appears
            // in the result.
            if (before == null || after == null) {
                Timber.i("EditResult: Category balance snapshot before/after is null. Before: %s  After: %s", before, after)
                continue
            }
            // Raw balances are compared before conversion, so a change in color alone adds no
            // entry; the name always comes from the before snapshot.
            if (before.balance != after.balance) {
                updatedCategories.add(
                    UpdatedCategory(
                        before.name, before.color, after.color,
                        AmountConverter.toDecimal(before.balance),
                        AmountConverter.toDecimal(after.balance)
                    )
                )
            }
        }
    }

    companion object

    data class UpdatedCategory(
        val name: String,
        val oldColor: String,
        val newColor: String,
        val oldBalance: BigDecimal,
        val newBalance: BigDecimal,
    )
}
