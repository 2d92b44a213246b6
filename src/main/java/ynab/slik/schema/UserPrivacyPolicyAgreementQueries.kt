/*
 * Reads a user's privacy policy agreements. The first overload maps rows into
 * UserPrivacyPolicyAgreements, and the second takes any mapper. Both create a private Query whose
 * execute binds the user id to the single placeholder and runs the SQL on the shared driver, with
 * listeners tied to the UserPrivacyPolicyAgreements table.
 */
package ynab.slik.schema

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class UserPrivacyPolicyAgreementQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * The lambda's userId_ is the row's column value, renamed so it does not shadow the function
   * argument.
   */
  public fun getPrivacyPolicyAgreementsByUserId(userId: String): Query<UserPrivacyPolicyAgreements> =
      getPrivacyPolicyAgreementsByUserId(userId) { entityId, userId_, version, source, clientAgreedAt, deviceKnowledge ->
    UserPrivacyPolicyAgreements(
      entityId,
      userId_,
      version,
      source,
      clientAgreedAt,
      deviceKnowledge
    )
  }

  /**
   * Cursor indexes 0 to 5 follow the SELECT column order, and every column is forced non-null, so
   * a NULL in any of them throws when the row is mapped.
   */
  public fun <T : Any> getPrivacyPolicyAgreementsByUserId(userId: String, mapper: (
    entityId: String,
    userId: String,
    version: String,
    source: String,
    clientAgreedAt: Long,
    deviceKnowledge: Long,
  ) -> T): Query<T> = GetPrivacyPolicyAgreementsByUserIdQuery(userId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5)!!
    )
  }

  private inner class GetPrivacyPolicyAgreementsByUserIdQuery<out T : Any>(
    public val userId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>):
        QueryResult<R> = driver.executeQuery<R>(
      identifier = -1889244783,
      sql =
          """
          |SELECT UserPrivacyPolicyAgreements.entityId, UserPrivacyPolicyAgreements.userId, UserPrivacyPolicyAgreements.version, UserPrivacyPolicyAgreements.source, UserPrivacyPolicyAgreements.clientAgreedAt, UserPrivacyPolicyAgreements.deviceKnowledge FROM UserPrivacyPolicyAgreements WHERE userId=?
          """.trimMargin(),
      mapper = mapper,
      parameters = 1,
      binders = {
        bindString(0, userId)
      }
    )

    /**
     * Observers hear about any change the driver reports for this table, not only changes to rows
     * of the queried user.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("UserPrivacyPolicyAgreements", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("UserPrivacyPolicyAgreements", listener = listener)
    }

    override fun toString(): String = "UserPrivacyPolicyAgreement.sq:getPrivacyPolicyAgreementsByUserId"
  }
}
