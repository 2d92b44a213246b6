/*
 * Holds a category id together with a wrapped AssignModeCategoryEditor, both fixed at
 * construction.
 */
package ynab.overview.tabs.budget.bulkassign

import ynab.sharedlibrary.v8.AssignModeCategoryEditor

class CategoryEditorWrapper(
    val categoryId: String,
    val wrappedEditor: AssignModeCategoryEditor
)
