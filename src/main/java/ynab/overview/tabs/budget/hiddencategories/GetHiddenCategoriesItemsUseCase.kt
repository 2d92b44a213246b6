package ynab.overview.tabs.budget.hiddencategories

import android.database.Cursor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ynab.app.util.getNonNullString
import ynab.sharedlibrary.v8.V8SharedLibrary

/**
 * Use case meant to execute SQL queries to determine the items to render for the
 * "Hidden Categories" view, namely all of the hidden categories, and "inline" master
 * categories which have at least one hidden category underneath it.
 *
 * [activeBudgetId]
 * The active budget ID
 *
 * [dbDispatcher]
 * The [CoroutineDispatcher] on which to execute the database queries
 *
 * [sharedLibrary]
 * A reference to the V8 shared library
 */
class GetHiddenCategoriesItemsUseCase(
        private val activeBudgetId: String,
        private val dbDispatcher: CoroutineDispatcher,
        private val sharedLibrary: V8SharedLibrary) {

    /**
     * Executes the SQL [HIDDEN_CATEGORIES_SQL] to obtain all the hidden categories for the
     * provided [activeBudgetId].
     */
    suspend fun getHiddenCategoriesItems() : List<HiddenCategoriesItem> {
        return executeQuery()
    }

    // Helper function to map hidden categories database results to view state items
    private fun readHiddenItems(cursor: Cursor): List<HiddenCategoriesItem> {
        return buildList {
            if (cursor.moveToFirst()) {
                // Indexes are resolved once and throw if a query alias is renamed; an empty cursor
                // yields an empty list.
                val nameColumn = cursor.getColumnIndexOrThrow("name")
                val isMcColumn = cursor.getColumnIndexOrThrow("is_mc")
                val isHiddenColumn = cursor.getColumnIndexOrThrow("isHidden")
                val masterCategoryIdColumn = cursor.getColumnIndexOrThrow("mc_id")
                val entityIdColumn = cursor.getColumnIndexOrThrow("sc_id")

                do {
                    val name = cursor.getNonNullString(nameColumn)
                    // Master rows take their id from mc_id and keep their own hidden flag;
                    // sub-category rows are always hidden and use sc_id.
                    val categoryItem: HiddenCategoriesItem = if (cursor.getInt(isMcColumn) != 0) {
                        val entityId = cursor.getNonNullString(masterCategoryIdColumn)
                        HiddenCategoriesItem.Group(
                                entityId,
                                name,
                                cursor.getInt(isHiddenColumn) != 0)
                    } else {
                        val entityId = cursor.getNonNullString(entityIdColumn)
                        HiddenCategoriesItem.HiddenCategory(
                                entityId,
                                name)
                    }
                    add(categoryItem)
                } while (cursor.moveToNext())
            }
        }
    }

    private suspend fun executeQuery() : List<HiddenCategoriesItem> {
        return withContext(dbDispatcher) {
            // ?1 binds activeBudgetId everywhere the query uses it; use closes the cursor even if
            // mapping throws.
            sharedLibrary.db().rawQuery(HIDDEN_CATEGORIES_SQL, arrayOf(activeBudgetId)).use {
                readHiddenItems(it)
            }
        }
    }

    /**
     * Rows are ordered so each master category comes before its sub-categories: seq_mc groups by
     * master, is_mc DESC puts the master row (1) ahead of its subs (0), then seq_sc orders the
     * subs. A master appears when it or any non-tombstoned sub is hidden; a sub appears when it or
     * its master is hidden.
     */
    companion object {

        // Get the individual and "inline" master categories that are hidden
        private const val HIDDEN_CATEGORIES_SQL = """SELECT
  1 as is_mc,
  MC.isHidden as isHidden,
  MC.entityId as mc_id,
  0 as sc_id,
  MC.name as name,
  MC.sortableIndex as seq_mc,
  0 as seq_sc

FROM
  MasterCategories MC

WHERE
  MC.budgetVersionId = ?1
AND
  /* Include the master category if it is hidden OR if it has any hidden sub categories */
  CASE WHEN MC.isHidden = 1
    THEN 1
    ELSE
      EXISTS(
        SELECT 1
        FROM
          SubCategories SC
        WHERE
          SC.budgetVersionId = ?1
        AND
          SC.masterCategoryId = MC.entityId
        AND
          SC.isHidden = 1
        AND
          SC.isTombstone = 0
        LIMIT 1)
  END

/* END Master Categories */

UNION

/* BEGIN Sub Categories */

SELECT
  0 as is_mc,
  1 as isHidden,
  MC.entityId as mc_id,
  SC.entityId as sc_id,
  SC.name as name,
  MC.sortableIndex as seq_mc,
  SC.sortableIndex as seq_sc

FROM
  SubCategories SC
INNER JOIN
  MasterCategories MC
ON
  MC.entityId = SC.masterCategoryId

WHERE
  SC.budgetVersionId = ?1
AND
  COALESCE(MC.internalName, '') != 'MasterCategory/__Internal__'
AND
  (SC.isHidden = 1
  OR
  MC.isHidden = 1)
AND
  SC.isTombstone = 0

/* END Sub Categories */

ORDER BY
  seq_mc, is_mc DESC, seq_sc"""
    }
}
