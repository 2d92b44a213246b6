/*
 * Looks up one account in the active budget and returns its type and combined balance, or null
 * unless exactly one row matches the budget and account ids.
 */
package ynab.app.inappreview.checks

import io.requery.android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ynab.app.util.getNonNullString
import ynab.sharedlibrary.v8.AccountType

class GetAccountTypeAndBalanceCheck(
    private val activeBudgetId: String,
    private val db: SQLiteDatabase,
    private val dbDispatcher: CoroutineDispatcher,
) {
    suspend fun execute(accountId: String): Result? {
        return withContext(dbDispatcher) {
            db.rawQuery(
                "SELECT * FROM Accounts WHERE budgetVersionId = ? AND entityId = ?",
                arrayOf(activeBudgetId, accountId)
            ).use { cursor ->
                if (cursor.count != 1) return@use null

                cursor.moveToFirst()

                val accountTypeIndex = cursor.getColumnIndexOrThrow("accountType")
                val rawAccountType = cursor.getNonNullString(accountTypeIndex)
                val accountType = AccountType.getByRawValue(rawAccountType)

                val clearedBalanceIndex = cursor.getColumnIndexOrThrow("clearedBalance")
                val clearedBalance = cursor.getLong(clearedBalanceIndex)

                val unclearedBalanceIndex = cursor.getColumnIndexOrThrow("unclearedBalance")
                val unclearedBalance = cursor.getLong(unclearedBalanceIndex)

                // Balance adds cleared and uncleared amounts, so cleared 5000 and uncleared -1200
                // give 3800.
                return@use Result(
                    type = accountType,
                    balance = clearedBalance + unclearedBalance
                )
            }
        }
    }

    /**
     * type is nullable because it comes from getByRawValue on the stored raw string; balance is
     * the cleared plus uncleared sum in the stored integer units.
     */
    data class Result(
        val type: AccountType?,
        val balance: Long,
    )
}
