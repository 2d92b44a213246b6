/*
 * Defines a closed set of singleton keys for a transaction's editable fields. Each key's type
 * argument V fixes the type of value stored under it, so code keyed by one of them can be typed to
 * that value. toString gives each key a fixed uppercase label.
 */
package ynab.app.transaction

import java.util.ArrayList

import ynab.app.edit.PayeeChoice
import ynab.app.edit.SelectableAccount
import ynab.app.edit.SelectableCategory
import ynab.app.sharedlibrary.ClearedStatus
import ynab.sharedlibrary.transactionmanager.BaseAmount
import ynab.sharedlibrary.transactionmanager.Split
import ynab.utils.Either

sealed class FieldKey<V> {
  data object AccountKey : FieldKey<SelectableAccount>() {
    override fun toString(): String {
      return "ACCOUNT"
    }
  }

  data object TypeKey : FieldKey<BaseAmount.Type>() {
    override fun toString(): String {
      return "TYPE"
    }
  }

  data object PayeeKey : FieldKey<PayeeChoice?>() {
    override fun toString(): String {
      return "PAYEE"
    }
  }

  /**
   * The value is an Either holding one category, which may be null, or a mutable ArrayList of
   * splits.
   */
  data object CategoryKey : FieldKey<Either<SelectableCategory?, ArrayList<Split>>>() {
    override fun toString(): String {
      return "CATEGORY"
    }
  }

  data object ClearedKey : FieldKey<ClearedStatus>() {
    override fun toString(): String {
      return "CLEARED"
    }
  }
}
