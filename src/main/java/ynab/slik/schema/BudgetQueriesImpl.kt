package ynab.slik.schema

import app.cash.sqldelight.c_2
import app.sqldelight.async.QueryDriver

/**
 * Passes the driver straight to c_2 and defines nothing else.
 */
public class BudgetQueriesImpl(
  driver: QueryDriver,
) : c_2(driver)
