/*
 * Looks up one debt account in the active budget and returns its stored last payment payee id,
 * reading on the database dispatcher.
 */
package ynab.app.usecases

import io.requery.android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ynab.app.util.getNullableStringByName

class GetLastPayeeIdForDebtAccountIdUseCase(
    private val activeBudgetId: String,
    private val db: SQLiteDatabase,
    private val dbDispatcher: CoroutineDispatcher,
) {
    suspend fun execute(debtAccountId: String): String? = withContext(dbDispatcher) {
        val selectionArgs = arrayOf(activeBudgetId, debtAccountId)
        val cursor = db.rawQuery("SELECT * FROM Accounts WHERE budgetVersionId = ? AND entityId = ?", selectionArgs)
        // use closes the cursor both on the early null return and on the normal path; null comes
        // back when no account row matches.
        cursor.use {
            if (!cursor.moveToFirst()) {
                return@withContext null
            }

            cursor.getNullableStringByName("lastPaymentPayeeId")
        }
    }
}
