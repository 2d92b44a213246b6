/*
 * Builds a CategoryMovesViewModel for a given mscbId string.
 */
package ynab.app.moneymoves

interface CategoryMovesViewModelFactory {
    fun create(mscbId: String) : CategoryMovesViewModel
}
