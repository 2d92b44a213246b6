/*
 * Returns the title, or an empty string after logging a wtf-level message when the title is null.
 */
package ynab.sharedlibrary.v8

import timber.log.Timber

fun EmptyStateMessageViewState.titleOrEmpty() = title ?: "".also {
    Timber.wtf("Empty state title is null")
}
