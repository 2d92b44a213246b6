/*
 * Runs a raw database query and turns its cursor into edit-view groups.
 */
package ynab.overview.tabs.budget.focusedviews

import ynab.focusedviews.editview.EditViewGroup

/**
 * use closes the cursor even when parsing throws.
 */
@Suppress("SuspendFunctionOnCoroutineScope")
internal suspend inline fun FocusedViewsRepositoryImpl.queryCategories(query: String, args: Array<String>): List<EditViewGroup> = database.rawQuery(query, args).use { cursor -> parseCategoriesFor(cursor) }
