/*
 * Bundles one transaction row with its optional payee and category and its required account.
 */
package ynab.app.database.queries

import model.AccountData
import model.CategoryData
import model.PayeeData
import model.TransactionData

data class TransactionsQueryResult(
    val transaction: TransactionData,
    val payee: PayeeData?,
    val category: CategoryData?,
    val account: AccountData,
)
