/*
 * Single callback interface through which a chosen SelectableAccount is delivered to its listener.
 */
package ynab.app.edit

interface AccountSelectionListener {
    fun onAccountSelected(account: SelectableAccount)
}
