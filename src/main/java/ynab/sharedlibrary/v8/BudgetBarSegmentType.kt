/*
 * Lists the kinds of budget bar segment, each tied to the string that stands for it in V8 objects,
 * and maps such a string back to its constant.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

enum class BudgetBarSegmentType(val rawValue: String) {
    NotFunded("NotFunded"),
    PartiallyFunded("PartiallyFunded"),
    FullyFunded("FullyFunded"),
    PartiallyFundedSpending("PartiallyFundedSpending"),
    FullyFundedSpending("FullyFundedSpending"),
    Overspent("Overspent"),
    PreviouslyAssigned("PreviouslyAssigned"),
    Assigned("Assigned"),
    TotalNeeded("TotalNeeded"),
    ToGo("ToGo"),
    Divider("Divider");

    companion object {
        @JvmStatic
        fun fromV8Object(v8Object: V8Object, key: String): BudgetBarSegmentType {
          // The !! throws NullPointerException when getString yields null for the key.
          val rawValue = v8Object.getString(key)!!
	      return getByRawValue(rawValue)
        }

        @JvmStatic
        fun getByRawValue(rawValue: String): BudgetBarSegmentType {
          // Matching is exact and case-sensitive: "NotFunded" returns NotFunded, while "notFunded"
          // makes first throw NoSuchElementException.
          return BudgetBarSegmentType.entries.first { it.rawValue == rawValue }
        }
    }
}
