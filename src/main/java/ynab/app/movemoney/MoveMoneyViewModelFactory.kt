/*
 * Builds a MoveMoneyViewModel from a given MoveMoneyFragment configuration.
 */
package ynab.app.movemoney

interface MoveMoneyViewModelFactory {

    fun create(
        configuration: MoveMoneyFragment.Configuration
    ): MoveMoneyViewModel
}
