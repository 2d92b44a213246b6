/*
 * Helpers for the split pseudo-category: loading its SubCategories row for a budget version, and
 * telling real category ids apart from null or the uncategorized marker.
 */
package ynab.app.category

import io.requery.android.database.sqlite.SQLiteDatabase
import ynab.sharedlibrary.CursorMapper
import ynab.sharedlibrary.budgetEntities.SubCategory

object SplitCategoryQueries {
    /**
     * Only the first matching row is mapped; if nothing matches, error throws an
     * IllegalStateException.
     */
    fun findSplitCategory(db: SQLiteDatabase, budgetVersionId: String): SubCategory =
        db.rawQuery(
            "SELECT * FROM SubCategories WHERE budgetVersionId = ? AND internalName = ?", arrayOf(
                budgetVersionId,
                "Category/__Split__"
            )
        ).use { cursor ->
            if (cursor.moveToFirst()) {
                CursorMapper().mapCursorTo(cursor, SubCategory::class.java)
            } else {
                error("Can't find category Category/__Split__")
            }
        }

    fun isCategorized(categoryId: String?): Boolean {
        return categoryId != null && categoryId != "__uncategorized__"
    }
}
