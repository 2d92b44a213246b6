/*
 * Splits category ids by subtype and passes each group's raw ids to the editor, master ids first.
 */
package ynab.sharedlibrary

import ynab.sharedlibrary.budgetEntities.CategoryId
import ynab.sharedlibrary.budgetEntities.MasterCategoryId
import ynab.sharedlibrary.budgetEntities.SubCategoryId
import ynab.sharedlibrary.v8.BulkCategoryEditor

suspend fun BulkCategoryEditor.addCategoryIds(categoryIds: List<CategoryId>) {
    // Ids of any other CategoryId subtype are dropped, and an empty input still calls both methods
    // with empty lists.
    addMasterCategoryIds(categoryIds.mapNotNull { it as? MasterCategoryId }.map { it.id })
    addSubCategoryIds(categoryIds.mapNotNull { it as? SubCategoryId }.map { it.id })
}
