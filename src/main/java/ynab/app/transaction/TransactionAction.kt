/*
 * Lists, as one sealed hierarchy of Action values, the changes and results that can be reported
 * for a transaction being edited, each carrying only the values it needs. Because the class is
 * sealed, a when over TransactionAction is exhaustive only when it covers every subclass here.
 * Each class with a payload writes out equals, hashCode and toString by hand, comparing all
 * constructor values as a data class would. The two events without a payload are data objects, so
 * each exists once and equals only itself.
 */
package ynab.app.transaction

import java.time.LocalDate
import java.util.ArrayList

import ynab.app.database.queries.CategorySectionMapper.Section
import ynab.app.edit.PayeeChoice
import ynab.app.edit.SelectableAccount
import ynab.app.edit.SelectableCategory
import ynab.app.equation.Equation
import ynab.app.location.NearbyPayeeLocation
import ynab.app.sharedlibrary.ClearedStatus
import ynab.sharedlibrary.transactionmanager.BaseAmount
import ynab.sharedlibrary.transactionmanager.Split
import ynab.sharedlibrary.transactionmanager.TransactionBuilder
import ynab.sharedlibrary.transactionmanager.TransactionValidationError
import ynab.sharedlibrary.v8.Flag
import ynab.utils.Either

sealed class TransactionAction : Action {
  /**
   * Both the date and the scheduled flag take part in equality, so the same date with a different
   * flag is a different action.
   */
  class DateApplied(val date: LocalDate, val isScheduled: Boolean) : TransactionAction() {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is DateApplied) {
        return false
      }

      return date == other.date
          && isScheduled == other.isScheduled
    }

    override fun hashCode(): Int {
      // For a date whose hash is 10, a scheduled action hashes to 10*31+1231 = 1541 and an
      // unscheduled one to 10*31+1237 = 1547, using the JVM Boolean hashes.
      return date.hashCode() * 31 + isScheduled.hashCode()
    }

    override fun toString(): String {
      return "DateApplied(date=" + date + ", isScheduled=" + isScheduled + ")"
    }
  }

  class TypeApplied(val type: BaseAmount.Type) : TransactionAction() {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is TypeApplied) {
        return false
      }

      return type == other.type
    }

    override fun hashCode(): Int {
      return type.hashCode()
    }

    override fun toString(): String {
      return "TypeApplied(type=" + type + ")"
    }
  }

  /**
   * Unlike CategoryKey's ArrayList, this accepts any List of splits. Equality is left to Either's
   * own equals, and lists compare element by element in order whatever their implementation.
   */
  class CategoryApplied(
      val categoryOrSplit: Either<SelectableCategory?, List<Split>>, val isUserAction: Boolean)
    : TransactionAction() {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is CategoryApplied) {
        return false
      }

      return categoryOrSplit == other.categoryOrSplit
          && isUserAction == other.isUserAction
    }

    override fun hashCode(): Int {
      return categoryOrSplit.hashCode() * 31 + isUserAction.hashCode()
    }

    override fun toString(): String {
      return "CategoryApplied(categoryOrSplit=" + categoryOrSplit + ", isUserAction=" + isUserAction + ")"
    }
  }

  /**
   * Equality and hash delegate entirely to TransactionBuilder, so whether two of these match
   * depends on that class's equals.
   */
  class EditSplits(val txn: TransactionBuilder) : TransactionAction() {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is EditSplits) {
        return false
      }

      return txn == other.txn
    }

    override fun hashCode(): Int {
      return txn.hashCode()
    }

    override fun toString(): String {
      return "EditSplits(txn=" + txn + ")"
    }
  }

  class ClearedApplied(val cleared: ClearedStatus) : TransactionAction() {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is ClearedApplied) {
        return false
      }

      return cleared == other.cleared
    }

    override fun hashCode(): Int {
      return cleared.hashCode()
    }

    override fun toString(): String {
      return "ClearedApplied(cleared=" + cleared + ")"
    }
  }

  /**
   * Carries the whole Equation rather than a computed amount, and two updates match only when
   * Equation's equals says so.
   */
  class AmountUpdated(val equation: Equation) : TransactionAction() {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is AmountUpdated) {
        return false
      }

      return equation == other.equation
    }

    override fun hashCode(): Int {
      return equation.hashCode()
    }

    override fun toString(): String {
      return "AmountUpdated(equation=" + equation + ")"
    }
  }

  /**
   * Data object: one shared instance with no payload, whose toString is just its simple name.
   */
  data object ShowSaveWarning : TransactionAction()

  /**
   * Two failures are equal when their validation errors are equal.
   */
  class SaveFailed(val error: TransactionValidationError) : TransactionAction() {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is SaveFailed) {
        return false
      }

      return error == other.error
    }

    override fun hashCode(): Int {
      return error.hashCode()
    }

    override fun toString(): String {
      return "SaveFailed(error=" + error + ")"
    }

  }

  data object SaveComplete : TransactionAction()

  /**
   * The categoryRequired flag is part of equality, so applying the same account with a different
   * flag yields a distinct action.
   */
  class AccountApplied(val account: SelectableAccount, val categoryRequired: Boolean)
    : TransactionAction() {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is AccountApplied) {
        return false
      }

      return account == other.account
          && categoryRequired == other.categoryRequired
    }

    override fun hashCode(): Int {
      return account.hashCode() * 31 + categoryRequired.hashCode()
    }

    override fun toString(): String {
      return "AccountApplied(account=" + account + ", categoryRequired=" + categoryRequired + ")"
    }
  }

  /**
   * The payee may be null, and a null payee equals only another null payee.
   */
  class PayeeApplied(val payee: PayeeChoice?, val categoryRequired: Boolean)
    : TransactionAction() {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is PayeeApplied) {
        return false
      }

      return payee == other.payee
          && categoryRequired == other.categoryRequired
    }

    override fun hashCode(): Int {
      // A null payee counts as hash 0, so PayeeApplied(null, false) hashes to 0*31+1237 = 1237.
      return (payee?.hashCode() ?: 0) * 31 + categoryRequired.hashCode()
    }

    override fun toString(): String {
      return "PayeeApplied(payee=" + payee + ", categoryRequired=" + categoryRequired + ")"
    }
  }

  /**
   * Sections compare in list order, so the same sections arranged differently make a different
   * action.
   */
  class LoadedCategoryChooserItems(val categoryChooserItems: List<Section>) : TransactionAction() {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is LoadedCategoryChooserItems) {
        return false
      }

      return categoryChooserItems == other.categoryChooserItems
    }

    override fun hashCode(): Int {
      return categoryChooserItems.hashCode()
    }

    override fun toString(): String {
      return "LoadedCategoryChooserItems(categoryChooserItems=" + categoryChooserItems + ")"
    }
  }

  /**
   * Equality and hash read the list's contents at the time of the call and depend on element
   * order.
   */
  class NearbyPayeesFound(val payees: ArrayList<NearbyPayeeLocation>) : TransactionAction() {
    override fun hashCode(): Int {
      return payees.hashCode()
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is NearbyPayeesFound) {
        return false
      }

      return payees == other.payees
    }

    override fun toString(): String {
      return "NearbyPayeesFound(payees=" + payees + ")"
    }
  }

  /**
   * SplitData defines no equals of its own, so two of these actions are equal only when they hold
   * the very same SplitData instance, and the hash is that instance's identity hash.
   */
  class TransactionLoadedWithUpdatedSplit(val splitData: SplitData) : TransactionAction() {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is TransactionLoadedWithUpdatedSplit) {
        return false
      }

      return splitData == other.splitData
    }

    override fun hashCode(): Int {
      return splitData.hashCode()
    }

    override fun toString(): String {
      return "TransactionLoadedWithUpdatedSplit(splitData=" + splitData + ")"
    }
  }

  /**
   * Equality and hash delegate to the loaded Details value.
   */
  class TransactionLoaded(val transactionDetails: TransactionViewState.Details) : TransactionAction() {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is TransactionLoaded) {
        return false
      }

      return transactionDetails == other.transactionDetails
    }

    override fun hashCode(): Int {
      return transactionDetails.hashCode()
    }

    override fun toString(): String {
      return "TransactionLoaded(transactionDetails=" + transactionDetails + ")"
    }
  }

  /**
   * Map equality ignores entry order but needs the same keys with the same values, null included,
   * so a map holding one key mapped to null differs from an empty map.
   */
  class LoadedFlagNames(val flagNames: Map<Flag, String?>) : TransactionAction() {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is LoadedFlagNames) {
        return false
      }

      return flagNames == other.flagNames
    }

    override fun hashCode(): Int {
      return flagNames.hashCode()
    }

    override fun toString(): String {
      return "LoadedFlagNames(flagNames=" + flagNames + ")"
    }
  }
}
