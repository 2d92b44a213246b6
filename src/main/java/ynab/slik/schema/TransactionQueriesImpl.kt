package ynab.slik.schema

import app.cash.sqldelight.TransacterImpl
import app.sqldelight.async.QueryDriver

/**
 * Defines nothing of its own; everything comes from TransacterImpl with this driver.
 */
public class TransactionQueriesImpl(
  driver: QueryDriver,
) : TransacterImpl(driver)
