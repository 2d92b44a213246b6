/*
 * Loads the open accounts of one budget for a transaction's account chooser as a flat list of
 * heading and account rows. One SQL query, bound to the budget id, builds three sorted sections
 * (on-budget, loan and tracking), each led by a heading row. The cursor loop then maps each row to
 * an Account and drops the row whose id equals excludeAccountId. The work runs on dbDispatcher, so
 * callers suspend until the list is ready.
 */
package ynab.app.accountchooser

import io.requery.android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import sql.SqlQuery
import ynab.app.util.getNonNullIntByName
import ynab.app.util.getNonNullStringByName
import ynab.app.util.getNullableLongByName
import ynab.app.util.getNullableStringByName
import ynab.sharedlibrary.rawQuery
import ynab.sharedlibrary.v8.AccountType

class GetAccountsForTransactionUseCase(private val db: SQLiteDatabase, private val dbDispatcher: CoroutineDispatcher) {
    suspend fun execute(budgetId: String?, excludeAccountId: String?): List<AccountChooserViewState.Account> {
        // The query and the cursor reading both run on dbDispatcher, and the finished list is the
        // value of this block and so of execute.
        return withContext(dbDispatcher) {
            // Open accounts grouped into budget, loan and tracking sections, each section led by a header row
            val sqLiteQuery = "SELECT is_section_header, entity_id, type, name, amount, internal_name, section FROM\n(\n\n/* Begin On-Budget Section Header */\nSELECT * FROM\n(\n    SELECT\n        1 AS is_section_header,\n        NULL AS entity_id,\n        NULL AS type,\n        'Budget' AS name,\n        NULL AS amount,\n        'on-budget' AS internal_name,\n        1 AS is_on_budget,\n        0 AS seq,\n        0 AS section\n    FROM\n        Accounts A\n\n    WHERE\n        A.budgetVersionId = ?1\n    AND\n        A.isTombstone = 0\n    AND\n        A.isClosed = 0\n    AND\n        A.onBudget = 1\n\n    LIMIT 1\n\n/* End On-Budget Section Header */\n)\n\nUNION\n\n/* Begin On-Budget Accounts */\n\nSELECT\n    0 AS is_section_header,\n    A.entityId AS entity_id,\n    A.accountType AS type,\n    A.accountName AS name,\n    A.unclearedBalance + A.clearedBalance AS amount,\n    'on-budget' AS internal_name,\n    1 AS is_on_budget,\n    A.sortableIndex AS seq,\n    0 AS section\n\nFROM\n    Accounts A\n\nWHERE\n    A.budgetVersionId = ?1\nAND\n    A.isTombstone = 0\nAND\n    A.isClosed = 0\nAND\n    A.onBudget = 1\n\n/* End On-Budget Accounts */\n\nUNION\n\n/* Begin Loan Section Header */\nSELECT * FROM\n(\n    SELECT\n        1 AS is_section_header,\n        NULL AS entity_id,\n        NULL AS type,\n        'Loan' AS name,\n        NULL AS amount,\n        'off-budget' AS internal_name,\n        0 AS is_on_budget,\n        0 AS seq,\n        1 AS section\n    FROM\n        Accounts A\n\n    WHERE\n        A.budgetVersionId = ?1\n    AND\n        A.isTombstone = 0\n    AND\n        A.isClosed = 0\n    AND\n        A.onBudget = 0\n    AND\n        A.accountType IN('Mortgage', 'AutoLoan', 'StudentLoan', 'PersonalLoan', 'MedicalDebt', 'OtherDebt')\n\n    LIMIT 1\n)\n/* End Loan Section Header */\n\nUNION\n\n/* Begin Loan Accounts */\nSELECT\n    0 AS is_section_header,\n    A.entityId AS entity_id,\n    A.accountType AS type,\n    A.accountName AS name,\n    A.unclearedBalance + A.clearedBalance AS amount,\n    'off-budget' AS internal_name,\n    0 AS is_on_budget,\n    A.sortableIndex AS seq,\n    1 AS section\n\nFROM\n    Accounts A\n\nWHERE\n    A.budgetVersionId = ?1\nAND\n    A.isTombstone = 0\nAND\n    A.isClosed = 0\nAND\n    A.onBudget = 0\nAND\n    A.accountType IN('Mortgage', 'AutoLoan', 'StudentLoan', 'PersonalLoan', 'MedicalDebt', 'OtherDebt')\n\n/* End Debt Accounts */\n\nUNION\n\n/* Begin Off-Budget Section Header */\nSELECT * FROM\n(\n    SELECT\n        1 AS is_section_header,\n        NULL AS entity_id,\n        NULL AS type,\n        'Tracking' AS name,\n        NULL AS amount,\n        'off-budget' AS internal_name,\n        0 AS is_on_budget,\n        0 AS seq,\n        2 AS section\n\n    FROM\n        Accounts A\n\n    WHERE\n        A.budgetVersionId = ?1\n    AND\n        A.isTombstone = 0\n    AND\n        A.isClosed = 0\n    AND\n        A.onBudget = 0\n    AND\n        A.accountType NOT IN('Mortgage', 'AutoLoan', 'StudentLoan', 'PersonalLoan', 'MedicalDebt', 'OtherDebt')\n\n    LIMIT 1\n\n/* End Off-Budget Section Header */\n)\n\nUNION\n\n/* Begin Off-Budget Accounts */\n\nSELECT\n    0 AS is_section_header,\n    A.entityId AS entity_id,\n    A.accountType AS type,\n    A.accountName AS name,\n    A.unclearedBalance + A.clearedBalance AS amount,\n    'off-budget' AS internal_name,\n    0 AS is_on_budget,\n    A.sortableIndex AS seq,\n    2 AS section\n\nFROM\n    Accounts A\n\nWHERE\n    A.budgetVersionId = ?1\nAND\n    A.isTombstone = 0\nAND\n    A.isClosed = 0\nAND\n    A.onBudget = 0\nAND\n    A.accountType NOT IN('Mortgage', 'AutoLoan', 'StudentLoan', 'PersonalLoan', 'MedicalDebt', 'OtherDebt')\n\n/* End Off-Budget Accounts */\n\nORDER BY\n    section ASC,\n    is_section_header DESC,\n    seq\n)"
            // Binds budgetId to every ?1. Each heading subquery has LIMIT 1 over the same filter
            // as its section, so a heading appears only when that section has at least one open,
            // non-tombstoned account. ORDER BY puts sections 0, 1 and 2 in turn, the heading first
            // within each (is_section_header DESC), then accounts by sortableIndex. Loan means an
            // off-budget account of one of the six debt types, and tracking is every other
            // off-budget account. Example: on-budget Checking and off-budget Mortgage give Budget,
            // Checking, Loan, Mortgage, with no Tracking heading.
            val sqLiteQueryBase = SqlQuery(sqLiteQuery, arrayOf(budgetId))
            val arrayList = ArrayList<AccountChooserViewState.Account>()
            // use closes the cursor when the loop ends or a read throws.
            db.rawQuery(sqLiteQueryBase).use { cursor ->
                var next = cursor.moveToNext()
                // moveToNext is false past the last row, so an empty result yields an empty list.
                while (next) {
                    val nullableStringByName = cursor.getNullableStringByName("entity_id")
                    val nonNullStringByName = cursor.getNonNullStringByName("name")
                    // The sum of the cleared and uncleared balance for accounts, and NULL for
                    // heading rows.
                    val nullableLongByName = cursor.getNullableLongByName("amount")
                    val nullableStringByName2 = cursor.getNullableStringByName("internal_name")
                    // The query writes 1 for heading rows and 0 for accounts.
                    val isSectionHeader = cursor.getNonNullIntByName("is_section_header") != 0
                    val nullableStringByName3 = cursor.getNullableStringByName("type")
                    // Heading rows have a null entity_id, so they never match a non-null
                    // excludeAccountId and are always kept. With a null excludeAccountId, every
                    // row is kept.
                    if (excludeAccountId != null) {
                        if (!(excludeAccountId == nullableStringByName)) {
                            // onBudget is true only when internal_name is 'on-budget'. type is
                            // looked up from its raw text and stays null for headings, whose type
                            // column is NULL.
                            arrayList.add(AccountChooserViewState.Account(nullableStringByName, nonNullStringByName, nullableLongByName, nullableStringByName2 == "on-budget", isSectionHeader, if (nullableStringByName3 != null) AccountType.getByRawValue(nullableStringByName3) else null))
                        }
                    } else {
                        arrayList.add(AccountChooserViewState.Account(nullableStringByName, nonNullStringByName, nullableLongByName, nullableStringByName2 == "on-budget", isSectionHeader, if (nullableStringByName3 != null) AccountType.getByRawValue(nullableStringByName3) else null))
                    }
                    next = cursor.moveToNext()
                }
            }
            arrayList
        }
    }
}
