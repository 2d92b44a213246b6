package ynab.app.usecases

import io.requery.android.database.sqlite.SQLiteDatabase
import java.time.YearMonth
import ynab.sharedlibrary.CursorMapper
import ynab.sharedlibrary.budgetEntities.MonthlySubCategoryBudget

/**
 * Reads one category's budget row for a month in the active budget.
 */
class GetMonthlySubCategoryBudget(private val activeBudgetId: String, private val db: SQLiteDatabase) {
    private val mapper = CursorMapper()

    operator fun invoke(categoryId: String, month: YearMonth): MonthlySubCategoryBudget =
        db.rawQuery(
            """
                SELECT MSCB.*, SC.name AS subCategoryName, SC.internalName AS subCategoryInternalName
                FROM MonthlySubCategoryBudgets MSCB
                JOIN SubCategories SC ON SC.entityId = MSCB.subCategoryId
                WHERE MSCB.budgetVersionId = ?1 AND MSCB.subCategoryId = ?2 AND MSCB.month = ?3
            """.trimIndent(),
            arrayOf<Any>(activeBudgetId, categoryId, month.atDay(1).toString()),
        ).use {
            if (it.moveToFirst()) {
                return mapper.mapCursorTo(it, MonthlySubCategoryBudget::class.java)
            }
            throw IllegalStateException("Couldn't find category $categoryId for $month in budget $activeBudgetId.")
        }
}
