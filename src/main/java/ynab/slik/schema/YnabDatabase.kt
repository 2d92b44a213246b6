/*
 * Declares a database entry point that hands out six query groups. A companion factory builds the
 * implementation from a QueryDriver.
 */
package ynab.slik.schema

import database.DatabaseFactory
import app.sqldelight.async.QueryDriver

public interface YnabDatabase {
  public fun transactionQueries(): TransactionQueries

  public fun userQueries(): UserQueries

  public fun spendingActivityQueries(): SpendingActivityQueries

  public fun userPrivacyPolicyAgreementQueries(): UserPrivacyPolicyAgreementQueries

  public fun budgetQueries(): BudgetQueries

  public fun categoryQueries(): CategoryQueries

  public companion object Factory {
    public fun create(driver: QueryDriver): YnabDatabase {
      // Hands DatabaseFactory the YnabDatabase KClass together with the driver and returns its
      // result unchanged.
      return DatabaseFactory.create(YnabDatabase::class, driver)
    }
  }
}
