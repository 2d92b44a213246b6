/*
 * Creates an EditAccountViewModel for a given account id.
 */
package ynab.app.account

interface EditAccountViewModelFactory {
  fun createViewModel(accountId: String): EditAccountViewModel
}
