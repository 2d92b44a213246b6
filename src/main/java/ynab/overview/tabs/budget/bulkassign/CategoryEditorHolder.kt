/*
 * Pairs a category id with an AssignModeCategoryEditor; both are read-only.
 */
package ynab.overview.tabs.budget.bulkassign

import ynab.sharedlibrary.v8.AssignModeCategoryEditor

class CategoryEditorHolder(
    val categoryId: String,
    val editor: AssignModeCategoryEditor
)
