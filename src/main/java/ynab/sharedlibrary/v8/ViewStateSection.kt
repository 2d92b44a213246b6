/*
 * Groups a required list of row view states with optional header and footer states.
 */
package ynab.sharedlibrary.v8

data class ViewStateSection(
    val headerViewState: ViewState? = null,
    val rowViewStates: List<ViewState>,
    val footerViewState: ViewState? = null,
)
