/*
 * Looks up one SubCategory of the active budget by ID with raw SQL and maps the first row with
 * CursorMapper. The query adds an accountBalance column taken from the linked account.
 */
package ynab.app.usecases

import io.requery.android.database.sqlite.SQLiteDatabase
import ynab.sharedlibrary.CursorMapper
import ynab.sharedlibrary.budgetEntities.SubCategory

/**
 * Given an ID and a budget, find a SubCategory.
 */
class SubCategoryLoader(private val activeBudgetId: String, private val db: SQLiteDatabase) {
    private val mapper = CursorMapper()

    fun findSubCategory(categoryId: String): SubCategory {
        // By array order, ?1 binds activeBudgetId and ?2 binds categoryId; with no matching
        // account, the LEFT JOIN leaves accountBalance null.
        return db.rawQuery(
            "SELECT     thisSC.*,     A.clearedBalance + A.unclearedBalance AS accountBalance FROM SubCategories thisSC LEFT JOIN SubCategories allSCs LEFT JOIN Accounts A ON thisSC.accountId=A.entityId WHERE thisSC.entityId=?2 AND thisSC.budgetVersionId=?1",
            arrayOf<Any>(activeBudgetId, categoryId)
        ).use {
            if (it.moveToFirst()) {
                return mapper.mapCursorTo(it, SubCategory::class.java)
            }
            // A missing row throws rather than returning null, and use still closes the cursor.
            throw IllegalStateException("Couldn't find category $categoryId in budget $activeBudgetId.")
        }
    }

    companion object
}
