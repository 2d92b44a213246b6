/*
 * Decides whether a user's stored knowledge rows carry a schema version other than the one each
 * query expects, which means a data migration must run. The public check runs three private EXISTS
 * queries through DatabaseQueries.exists, over user, family and budget-version knowledge. It
 * returns true if any query finds a mismatch, and false for a null user id without querying.
 */
package ynab.sharedlibrary

import io.requery.android.database.sqlite.SQLiteDatabase
import timber.log.Timber

/**
 * Checks whether any stored knowledge of the user has an outdated schema version, so a data migration is needed.
 */
internal fun isDataMigrationRequired(userId : String?, db: SQLiteDatabase) : Boolean {
    // All three queries run before the OR is tested, so each one reaches the database even when
    // the first already reports a mismatch.
    if (userId != null) {
        val userKnowledgeMigration = existsUserKnowledgeMigration(userId, db)
        val familyKnowledgeMigration = existsFamilyKnowledgeMigration(userId, db)
        val budgetVersionMigration = existsBudgetVersionMigration(userId, db)
        if (userKnowledgeMigration || familyKnowledgeMigration || budgetVersionMigration) {
            Timber.i("Data migration for user is required")
            return true
        }
    }

    return false
}

/**
 * With ?2 bound to 0, only the user's non-tombstoned budgets count. A NULL schema version reads as
 * 0, so such a row mismatches the bound 33 and requires migration.
 */
private fun existsBudgetVersionMigration(userId: String, db: SQLiteDatabase) = DatabaseQueries.exists(
    db,"""SELECT EXISTS (SELECT UB.*, BVK.schemaVersionOfKnowledge
                FROM UserBudgets UB
                  INNER JOIN  BudgetVersionKnowledge BVK ON BVK.budgetVersionId = UB.budgetVersionId
                WHERE UB.userId=?1
                  AND (?2 = 1 OR UB.isTombstone = 0)
                  AND COALESCE(BVK.schemaVersionOfKnowledge, 0) != COALESCE(?3, 0)) AS result""",
    arrayOf(userId, 0, 33)
)

/**
 * The family is reached through the Users row whose entityId equals the user id, and tombstoned
 * families are ignored.
 */
private fun existsFamilyKnowledgeMigration(userId: String, db: SQLiteDatabase) = DatabaseQueries.exists(
    db,"""SELECT EXISTS (SELECT FM.*, FK.schemaVersionOfKnowledge
                FROM Families FM
                  INNER JOIN  FamilyKnowledge FK ON FK.familyId = FM.familyId
                  INNER JOIN Users U ON U.familyId = FM.familyId
                WHERE U.entityId=?1
                  AND FM.isTombstone = 0
                  AND COALESCE(FK.schemaVersionOfKnowledge, 0) != COALESCE(?2, 0)) AS result""",
    arrayOf(userId, 2)
)

/**
 * Uses positional ? parameters, bound in order to the user id and the compared version.
 */
private fun existsUserKnowledgeMigration(userId: String, db: SQLiteDatabase) = DatabaseQueries.exists(
    db,"""SELECT EXISTS(
                            SELECT schemaVersionOfKnowledge
                            FROM UserKnowledge
                            WHERE userId = ?
                            AND coalesce(schemaVersionOfKnowledge, 0) != coalesce(?, 0))
                        AS result""",
    arrayOf(userId, 11)
)
