/*
 * Formats a category header row's label into a title using the categoryHeaderTitleFormat string
 * resource; categoryHeaderTitle only delegates to that extension.
 */
package ynab.shared_library_ui

import android.content.Context
import ynab.sharedlibrary.v8.CategoryHeaderRowViewState

fun categoryHeaderTitle(state: CategoryHeaderRowViewState, context: Context): String = state.formatCategoryHeaderTitle(context)

fun CategoryHeaderRowViewState.formatCategoryHeaderTitle(context: Context): String {
    return context.getString(StringIds.categoryHeaderTitleFormat, label)
}
