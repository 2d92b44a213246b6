/*
 * Maps short code strings stored in JS objects to goal types by matching each entry's rawValue.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

enum class SubCategoryGoalType(val rawValue: String) {
    MonthlyFunding("MF"),
    TargetBalance("TB"),
    TargetBalanceOnDate("TBD"),
    Needed("NEED"),
    DebtPayment("DEBT")
    ;
    companion object {
        @JvmStatic
        fun fromV8Object(v8Object: V8Object, key: String): SubCategoryGoalType {
            val rawString = v8Object.getString(key)!!
            return getByRawValue(rawString)
        }
        @JvmStatic
        fun getByRawValue(rawValue: String) =
            entries.first { it.rawValue == rawValue }
    }
}
