/*
 * Declares the closed set of Action values that other code dispatches on. Because Action is a
 * sealed interface, a when expression over it can be checked for exhaustiveness, so adding a
 * variant forces every such when to handle it. Most variants are data classes carrying one
 * payload, such as a date, memo text with its cursor position, a category list or a transaction
 * builder. Variants without a payload are data objects, and several of those also implement
 * Parcelable by hand, writing a single marker int and reading back the same singleton.
 */
package ynab.app.transaction

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDate
import ynab.app.edit.Frequency
import ynab.app.edit.LegacyKeypad
import ynab.app.edit.PayeeChoice
import ynab.app.edit.SelectableAccount
import ynab.app.edit.SelectableCategory
import ynab.app.location.NearbyPayeeLocation
import ynab.app.sharedlibrary.ClearedStatus
import ynab.overview.tabs.accounts.TransactionDigest
import ynab.sharedlibrary.transactionmanager.BaseAmount
import ynab.sharedlibrary.transactionmanager.TransactionBuilder
import ynab.sharedlibrary.v8.Flag

sealed interface Action {
  /**
   * Save carries a flag, while ForceSave below has no payload and can also be written to a Parcel.
   */
  data class Save(val allowMissingCategory: Boolean) : Action

  data class AmountFocus(val type: AmountFocusType) : Action

  data class EditType(val type: BaseAmount.Type) : Action

  data class SetType(val type: BaseAmount.Type) : Action

  data object RemoveLocation : Action

  data object RequestDelete : Action

  data object ForceSave : Action, Parcelable {
    override fun describeContents(): Int = 0
    /**
     * The whole parcel form is one int, so createFromParcel must read exactly one int to keep any
     * data written after it in the same parcel aligned.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeInt(1)
    }
    @JvmField
    val CREATOR = object : Parcelable.Creator<ForceSave> {
      override fun createFromParcel(parcel: Parcel): ForceSave {
        parcel.readInt()
        // Returning the existing object rather than constructing one keeps a single ForceSave
        // instance after a parcel round trip.
        return ForceSave
      }
      override fun newArray(size: Int): Array<out ForceSave?> = arrayOfNulls(size)
    }
  }

  /**
   * Uses the same one-int parcel scheme as ForceSave, so both sides must change together if the
   * written form changes.
   */
  data object ForceDelete : Action, Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeInt(1)
    }
    @JvmField
    val CREATOR = object : Parcelable.Creator<ForceDelete> {
      override fun createFromParcel(parcel: Parcel): ForceDelete {
        parcel.readInt()
        return ForceDelete
      }
      override fun newArray(size: Int): Array<out ForceDelete?> = arrayOfNulls(size)
    }
  }

  data object EditParentTransaction : Action, Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeInt(1)
    }
    @JvmField
    val CREATOR = object : Parcelable.Creator<EditParentTransaction> {
      override fun createFromParcel(parcel: Parcel): EditParentTransaction {
        parcel.readInt()
        return EditParentTransaction
      }
      override fun newArray(size: Int): Array<out EditParentTransaction?> = arrayOfNulls(size)
    }
  }

  data object Reject : Action

  data object ForceReject : Action, Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeInt(1)
    }
    @JvmField
    val CREATOR = object : Parcelable.Creator<ForceReject> {
      override fun createFromParcel(parcel: Parcel): ForceReject {
        parcel.readInt()
        return ForceReject
      }
      override fun newArray(size: Int): Array<out ForceReject?> = arrayOfNulls(size)
    }
  }

  /**
   * Because this data class holds a function, equals compares the lambda by reference, so two
   * CopyAmount values are equal only when they hold the same function instance.
   */
  data class CopyAmount(val sendAmount: (String) -> Unit) : Action

  data class PasteAmount(val clipboardEntry: String) : Action

  data class KeypadInput(val event: LegacyKeypad.KeypadEvent) : Action

  data object EditPayee : Action

  data class SetPayee(val payee: PayeeChoice?) : Action

  data class SetFlag(val flag: Flag?) : Action

  data class SetAccount(val account: SelectableAccount) : Action

  data object EditAccount : Action

  data object EditDate : Action

  data class SetDate(val date: LocalDate) : Action

  data object EnterNow : Action

  /**
   * The memo text and its cursor position travel in one action, so the receiver gets both values
   * from the same edit.
   */
  data class SetMemo(val memo: String, val memoCursorPosition: Int) : Action

  data object Unmatch : Action

  /**
   * Follows the same one-int parcel scheme as the other parcelable objects above.
   */
  data object ForceUnmatch : Action, Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeInt(1)
    }
    @JvmField
    val CREATOR = object : Parcelable.Creator<ForceUnmatch> {
      override fun createFromParcel(parcel: Parcel): ForceUnmatch {
        parcel.readInt()
        return ForceUnmatch
      }
      override fun newArray(size: Int): Array<out ForceUnmatch?> = arrayOfNulls(size)
    }
  }

  data object ClearMessage : Action

  data object Approve : Action

  data class SetCleared(val cleared: ClearedStatus) : Action

  data object BackPressed : Action

  data class TransactionSheetOnVisibilityChanged(val visible: TransactionBottomSheetType?) : Action

  data class SetFlagNames(val flagNames: Map<Flag, String>) : Action

  data class SetLocation(val location: GpsLocation) : Action

  data object ClearSplitEditor : Action

  data class TapCategory(val multiselect: Boolean) : Action

  data class SetCategories(val categories: List<SelectableCategory>) : Action

  data class SetCategory(val category: SelectableCategory) : Action

  data class TapAllCategories(val multiselect: Boolean) : Action

  /**
   * Equality of EditSplitsDone depends on how TransactionBuilder defines equals, since the data
   * class compares its single field.
   */
  data class EditSplitsDone(val mutatedTxnBuilder: TransactionBuilder) : Action

  data object SplitUpdateTotal : Action

  data object SplitAutoDistribute : Action

  data object SplitAdjustManually : Action

  data class SetFrequency(val frequency: Frequency) : Action

  data object EditFlagNames : Action

  data object EditFlagNamesDone : Action

  data object ClearAccountChooser : Action

  data object ClearPayeeChooser : Action

  data object ClearCategoryChooser : Action

  data object ClearDatePicker : Action

  data object ClearEditFlagNamesFragment : Action

  data class ForgetNearbyPayee(val locationToRemove: NearbyPayeeLocation) : Action

  data object ReloadCategories : Action

  /**
   * digest defaults to null, so a LoadTransaction can be built from a source alone.
   */
  data class LoadTransaction(
      val source: TransactionSource,
      val digest: TransactionDigest? = null,
  ) : Action

  data class SoftKeyboardVisible(val visible: Boolean) : Action

  data object DoNothing : Action

  /**
   * Overriding toString replaces the name a data object generates, so logs show
   * ConsumedOpenSheetEvent instead of ConsumedOpenSheet, while equality and hashing stay
   * unchanged.
   */
  data object ConsumedOpenSheet : Action {
    override fun toString(): String = "ConsumedOpenSheetEvent"
  }

  /**
   * Same override as ConsumedOpenSheet, printing ConsumedCloseSheetEvent in logs.
   */
  data object ConsumedCloseSheet : Action {
    override fun toString(): String = "ConsumedCloseSheetEvent"
  }
}
