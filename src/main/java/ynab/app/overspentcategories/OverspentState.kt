/*
 * Screen state: Loading until overspent categories arrive, then Loaded holding them.
 */
package ynab.app.overspentcategories

sealed interface OverspentState {
	data object Loading : OverspentState
	data class Loaded(val categories: List<OverspentCategory>) : OverspentState
}
