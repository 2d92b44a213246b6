/*
 * Loads one account of the active budget from SQLite and turns its row into an AccountViewState.
 * getAccountState runs the query on the injected dispatcher, filtered by the budget id fixed at
 * construction, and passes the cursor to mapAccount. mapAccount accepts only a cursor with exactly
 * one row, reads each column by name, and derives the connection flags and bank text.
 */
package ynab.app.account

import android.database.Cursor
import io.requery.android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ynab.app.util.getNonNullString
import ynab.app.util.getNullableString
import ynab.app.util.getNullableStringByName

class AccountStateProvider(
  private val db: SQLiteDatabase,
  private val activeBudgetId: String,
  private val io: CoroutineDispatcher
) {
  /**
   * Requires exactly one row. Zero rows (an unknown id) and several rows both throw before any
   * column is read.
   */
  private fun mapAccount(cursor: Cursor): AccountViewState {
    if (cursor.count != 1) {
      throw Exception("the account query returned invalid number of rows")
    }
    if (!cursor.moveToFirst()) {
      throw Exception("unable to find the account")
    }

    val entityId = cursor.getNonNullString(cursor.getColumnIndexOrThrow("entityId"))
    val name = cursor.getNonNullString(cursor.getColumnIndexOrThrow("accountName"))
    val accountTypeInternal = cursor.getNonNullString(
        cursor.getColumnIndexOrThrow("accountType")
    )
    // Flags are stored as integers, and any nonzero value means true.
    val isClosed = cursor.getInt(cursor.getColumnIndexOrThrow("isClosed")) != 0
    val note = cursor.getNullableString(cursor.getColumnIndexOrThrow("note"))
    val hasTransactions = cursor.getInt(cursor.getColumnIndexOrThrow("transactionCount")) > 0
    val clearedBalance = cursor.getLong(cursor.getColumnIndexOrThrow("clearedBalance"))
    val unclearedBalance = cursor.getLong(cursor.getColumnIndexOrThrow("unclearedBalance"))
    val isTombstone = cursor.getInt(cursor.getColumnIndexOrThrow("isTombstone")) != 0
    val lastReconciledAt = cursor.getLong(cursor.getColumnIndexOrThrow("lastReconciledAt"))
    val directImportStatus = cursor.getNullableStringByName("directImportStatus")
    val directImportInstitutionName = cursor.getNullableStringByName(
        "directImportInstitutionName"
    )
    val directImportAccountName = cursor.getNullableStringByName(
        "directImportAccountName"
    )

    // A non-null status means the account is linked. Only the exact status update sets
    // needsUpdate, so any other status counts as connected and current.
    val isConnected = directImportStatus != null
    val isInUpdateMode = directImportStatus == "update"

    // Example: status update, account Checking, institution Main gives "Previously importing from
    // Checking at Main."; any other non-null status gives "Linked with Checking at Main.". If
    // either name is null, bankInfo is null even when the account is connected.
    val directImportText =
      if (directImportInstitutionName != null && directImportAccountName != null) {
        when (isInUpdateMode) {
          true -> {
            "Previously importing from $directImportAccountName at $directImportInstitutionName."
          }
          false -> {
            "Linked with $directImportAccountName at $directImportInstitutionName."
          }
        }
      } else null

    return AccountViewState(
        entityId = entityId,
        name = name,
        type = accountTypeInternal,
        isClosed = isClosed,
        note = note,
        isConnected = isConnected,
        bankInfo = directImportText,
        hasTransactions = hasTransactions,
        clearedBalance = clearedBalance,
        unclearedBalance = unclearedBalance,
        needsUpdate = isInUpdateMode,
        isTombstone = isTombstone,
        lastReconciledAt = lastReconciledAt
    )
  }

  /**
   * Runs on io to keep the query off the caller's thread. use closes the cursor even when
   * mapAccount throws, and that exception reaches the caller.
   */
  suspend fun getAccountState(accountId: String): AccountViewState = withContext(io) {
    val query = "SELECT * FROM Accounts WHERE budgetVersionId = ? AND entityId = ?"
    val args = arrayOf<String>(activeBudgetId, accountId)

    db.rawQuery(query, args).use { cursor -> mapAccount(cursor) }
  }
}
