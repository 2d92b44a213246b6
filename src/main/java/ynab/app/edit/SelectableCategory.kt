/*
 * Category choice passed between screens as either a Parcelable or a Serializable, carrying an id,
 * an optional monthly budget id, names, a balance and an optional debt flag. Companion factories
 * build it from a split, a transaction builder or a monthly budget row. writeToParcel and CREATOR
 * must keep the same field order.
 */
package ynab.app.edit

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import ynab.sharedlibrary.budgetEntities.MonthlySubCategoryBudget
import ynab.sharedlibrary.transactionmanager.Split
import ynab.sharedlibrary.transactionmanager.TransactionBuilder

data class SelectableCategory(
    val entityId: String,
    val mscbId: String?,
    val name: String?,
    val internalName: String? = null,
    val balance: Long = 0L,
    val isDebt: Boolean? = null
) : Parcelable, Serializable {

    val categoryId: String get() = entityId
    val categoryName: String? get() = name
    val internalLabel: String? get() = internalName

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(entityId)
        dest.writeString(mscbId)
        dest.writeString(name)
        dest.writeString(internalName)
        dest.writeLong(balance)
        // presence flag first, then the value
        if (isDebt == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isDebt) 1 else 0)
        }
    }

    companion object {
        fun createFromSplit(split: Split): SelectableCategory? {
            // A split without a category id yields null; mscbId stays null and the split amount
            // becomes the balance.
            val id = split.categoryId ?: return null
            return SelectableCategory(id, null, split.categoryName, split.categoryInternalName, split.amount)
        }

        /**
         * Throws if the row's sub-category id or name is null.
         */
        fun createFromBudget(mscb: MonthlySubCategoryBudget, isDebtCategory: Boolean? = null): SelectableCategory {
            return SelectableCategory(
                mscb.subCategoryId!!,
                mscb.getEntityId(),
                mscb.subCategoryName!!,
                mscb.subCategoryInternalName,
                mscb.balance,
                isDebtCategory
            )
        }

        fun createFromTransaction(builder: TransactionBuilder): SelectableCategory? {
            val id = builder.categoryId ?: return null
            // Both id and name must be present, unlike the split factory, which accepts a null
            // name.
            val name = builder.categoryName ?: return null
            return SelectableCategory(id, null, name, builder.categoryInternalName, builder.amount)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<SelectableCategory> =
            object : Parcelable.Creator<SelectableCategory> {
                // Reads fields in the order writeToParcel wrote them, and entityId must be
                // non-null. The debt value is read only when the presence int is nonzero: ints 1
                // then 0 give false, and a lone 0 gives null.
                override fun createFromParcel(parcel: Parcel): SelectableCategory = SelectableCategory(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )

                override fun newArray(size: Int): Array<SelectableCategory?> = arrayOfNulls(size)
            }
    }
}
