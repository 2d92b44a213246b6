/*
 * Navigation directions from recent moves to category details. toCategoryDetails wraps a category
 * and a month in a private NavDirections. That object builds a new arguments bundle on each read,
 * under the keys category and month. equals and hashCode compare both fields, so two actions for
 * the same pair are equal.
 */
package ynab.app.moneymoves

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import java.io.Serializable
import java.time.YearMonth

import ynab.app.ViewIds
import ynab.app.category.TypedCategory

class RecentMovesDirections {

    private class CategoryDetailsAction(
        private val category: TypedCategory,
        private val month: YearMonth
    ) : NavDirections {
        override val actionId: Int = ViewIds.actionRecentMovesToCategoryDetails
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The type check runs at runtime. TypedCategory is stored as Parcelable if it
                // implements it, else as Serializable; otherwise reading arguments throws
                // UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(TypedCategory::class.java)) {
                    result.putParcelable("category", category as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(TypedCategory::class.java)) {
                    result.putSerializable("category", category as Serializable)
                } else {
                    throw UnsupportedOperationException("${TypedCategory::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                // YearMonth implements Serializable but not Parcelable, so the month takes the
                // putSerializable branch.
                if (Parcelable::class.java.isAssignableFrom(YearMonth::class.java)) {
                    result.putParcelable("month", month as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(YearMonth::class.java)) {
                    result.putSerializable("month", month as Serializable)
                } else {
                    throw UnsupportedOperationException("${YearMonth::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CategoryDetailsAction) return false

            if (category != other.category) return false
            if (month != other.month) return false

            return true
        }

        override fun hashCode(): Int {
            // Combines the two fields with the usual 31 multiplier, consistent with equals.
            return 31 * category.hashCode() + month.hashCode()
        }

        override fun toString(): String {
            return "ActionRecentMovesToCategoryDetails(category=$category, month=$month)"
        }
    }

    companion object {
        /**
         * This is the only way to obtain a CategoryDetailsAction, because that class is private.
         */
        fun toCategoryDetails(category: TypedCategory, month: YearMonth): NavDirections {
            return CategoryDetailsAction(category, month)
        }
    }
}
