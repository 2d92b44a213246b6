package ynab.slik.schema

import app.cash.sqldelight.c_2
import app.sqldelight.async.QueryDriver

/**
 * Defines nothing of its own; everything comes from c_2 with this driver.
 */
public class TransactionQueriesImpl(
  driver: QueryDriver,
) : c_2(driver)
