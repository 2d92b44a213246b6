/*
 * Builds a RecentMovesViewModel for a given selection string.
 */
package ynab.app.moneymoves

interface RecentMovesViewModelFactory {
    fun create(selection: String) : RecentMovesViewModel
}
