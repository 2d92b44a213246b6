/*
 * Loads one user's profile fields by entity id. The default overload packs the thirteen columns
 * into Users, and the generic overload lets callers supply their own mapper. Both go through a
 * private Query that binds the id, runs the SQL on the shared driver and registers listeners on
 * the Users table.
 */
package ynab.slik.schema

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class UserQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * entityId_ is the row's column value, renamed so it does not shadow the id argument.
   */
  public fun getUser(entityId: String): Query<Users> = getUser(entityId) { entityId_, userName, email, trialExpiresOn, deviceKnowledge, featureFlags, firstName, familyId, familyRole, ageGroup, budgetTemplate, requiredPrivacyPolicyVersion, selfReportedSource ->
    Users(
      entityId_,
      userName,
      email,
      trialExpiresOn,
      deviceKnowledge,
      featureFlags,
      firstName,
      familyId,
      familyRole,
      ageGroup,
      budgetTemplate,
      requiredPrivacyPolicyVersion,
      selfReportedSource
    )
  }

  /**
   * Indexes 0 to 12 follow the SELECT order. Only entityId, email and deviceKnowledge are forced
   * non-null and throw on NULL, while the other ten, including the trialExpiresOn long, pass
   * through as nullable.
   */
  public fun <T : Any> getUser(entityId: String, mapper: (
    entityId: String,
    userName: String?,
    email: String,
    trialExpiresOn: Long?,
    deviceKnowledge: Long,
    featureFlags: String?,
    firstName: String?,
    familyId: String?,
    familyRole: String?,
    ageGroup: String?,
    budgetTemplate: String?,
    requiredPrivacyPolicyVersion: String?,
    selfReportedSource: String?,
  ) -> T): Query<T> = GetUserQuery(entityId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2)!!,
      cursor.getLong(3),
      cursor.getLong(4)!!,
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11),
      cursor.getString(12)
    )
  }

  private inner class GetUserQuery<out T : Any>(
    public val entityId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * After the table qualifier SQLite reads a single-quoted name as a column identifier, so the
     * five quoted columns resolve like the eight bare ones rather than as string literals.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>):
        QueryResult<R> = driver.executeQuery<R>(
      identifier = 1270223690,
      sql =
          """
          |SELECT Users.'entityId', Users.'userName', Users.'email', Users.'trialExpiresOn', Users.'deviceKnowledge', Users.featureFlags, Users.firstName, Users.familyId, Users.familyRole, Users.ageGroup, Users.budgetTemplate, Users.requiredPrivacyPolicyVersion, Users.selfReportedSource FROM Users WHERE entityId=?
          """.trimMargin(),
      mapper = mapper,
      parameters = 1,
      binders = {
        bindString(0, entityId)
      }
    )

    override fun addListener(listener: Query.Listener) {
      driver.addListener("Users", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("Users", listener = listener)
    }

    override fun toString(): String = "User.sq:getUser"
  }
}
