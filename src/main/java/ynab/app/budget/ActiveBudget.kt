package ynab.app.budget

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import ynab.app.edit.SelectableCategory

/**
 * Data class with useful fields for budget concepts used throughout the codebase.
 *
 * @property budgetVersionId Database unique identifier for a budget version's row.
 *
 * @property budgetName Display name for the budget.
 *
 * @property incomeCategory Reference to the income category.
 *
 * @property splitCategory Reference to the Split Transactions category.
 *
 * @property amountFormatJson The budget's currency format, serialized as JSON.
 *
 * @property dateFormatJson The budget's date format, serialized as JSON.
 *
 * @property numberOfAccounts Number of accounts in the budget.
 *
 * @property hasCreditCardAccount Flag indicating whether budget has at least one credit card account.
 *
 * @property isTombstone Flag indicating whether a budget has been deleted.
 */

data class ActiveBudget(
    val budgetVersionId: String,
    val budgetName: String,
    val incomeCategory: SelectableCategory,
    val splitCategory: SelectableCategory,
    val amountFormatJson: String,
    val dateFormatJson: String,
    val numberOfAccounts: Int,
    val hasCreditCardAccount: Boolean,
    val isTombstone: Boolean
) : Serializable, Parcelable {
    /**
     * Alias for budgetName with no backing field, so it is not part of equals, copy or the parcel.
     */
    val budgetTitle: String get() = budgetName
    val versionId: String get() = budgetVersionId

    /* Implements Serializable, Parcelable: */

    override fun describeContents(): Int = 0

    /**
     * Parcel carries no field names, so this write order must match createFromParcel exactly;
     * reordering one side misreads every later field. Booleans go out as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(budgetVersionId)
        dest.writeString(budgetName)
        incomeCategory.writeToParcel(dest, flags)
        splitCategory.writeToParcel(dest, flags)
        dest.writeString(amountFormatJson)
        dest.writeString(dateFormatJson)
        dest.writeInt(numberOfAccounts)
        dest.writeInt(if (hasCreditCardAccount) 1 else 0)
        dest.writeInt(if (isTombstone) 1 else 0)
    }

    /**
     * Reads in the same order writeToParcel wrote, and any nonzero int reads as true. Each
     * category must read back exactly what its own writeToParcel wrote, or the fields after it
     * shift.
     */
    companion object CREATOR : Parcelable.Creator<ActiveBudget> {
        override fun createFromParcel(parcel: Parcel) = ActiveBudget(
            budgetVersionId = parcel.readString()!!,
            budgetName = parcel.readString()!!,
            incomeCategory = SelectableCategory.CREATOR.createFromParcel(parcel),
            splitCategory = SelectableCategory.CREATOR.createFromParcel(parcel),
            amountFormatJson = parcel.readString()!!,
            dateFormatJson = parcel.readString()!!,
            numberOfAccounts = parcel.readInt(),
            hasCreditCardAccount = parcel.readInt() != 0,
            isTombstone = parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<ActiveBudget?> = arrayOfNulls(size)

    }
}
