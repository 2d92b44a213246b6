package ynab.shared_library_ui

import ynab.sharedlibrary.v8.CategoryHeaderRowViewState
import ynab.sharedlibrary.v8.MasterCategoryRowViewState

// Collapsible section IDs: category header rows use their identifier; master category rows use their categoryId.

fun CategoryHeaderRowViewState.collapsibleSectionId(): String = identifier

/**
 * Returns the raw categoryId with no prefix, so header and master IDs share one namespace.
 */
fun MasterCategoryRowViewState.collapsibleSectionId(): String = categoryId
