package ynab.slik.schema

import app.cash.sqldelight.TransacterImpl
import app.sqldelight.async.QueryDriver

/**
 * Passes the driver straight to TransacterImpl and defines nothing else.
 */
public class BudgetQueriesImpl(
  driver: QueryDriver,
) : TransacterImpl(driver)
