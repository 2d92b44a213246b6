/*
 * Maps payment-status strings read from V8 objects onto constants whose raw values match their
 * names.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

enum class PaymentState(val rawValue: String) {
  CreditOverspending("CreditOverspending"),
  FullyOrOverFunded("FullyOrOverFunded"),
  FullyPaid("FullyPaid"),
  UncategorizedTransactions("UncategorizedTransactions"),
  Underfunded("Underfunded"),
  UnfundedPaymentMade("UnfundedPaymentMade");

  companion object {
    /**
     * Throws NoSuchElementException when no constant's rawValue matches.
     */
    @JvmStatic
    fun getByRawValue(rawValue: String): PaymentState = entries.first { it.rawValue == rawValue }
    /**
     * Reads the string stored under key and resolves it by raw value.
     */
    @JvmStatic
    fun fromV8Object(v8Object: V8Object, key: String): PaymentState = getByRawValue(v8Object.getString(key))
  }
}
