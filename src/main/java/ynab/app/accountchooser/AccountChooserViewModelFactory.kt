/*
 * Builds an AccountChooserViewModel, given the id of an account to leave out, or null.
 */
package ynab.app.accountchooser

interface AccountChooserViewModelFactory {
    fun create(excludeAccountId: String?): AccountChooserViewModel
}
