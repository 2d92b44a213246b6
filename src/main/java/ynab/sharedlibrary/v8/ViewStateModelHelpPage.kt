/*
 * Maps help-page strings from the JavaScript layer to enum constants. rawValue holds either a full
 * URL or a relative article path and is kept unchanged. A missing string or an unmatched value
 * makes decoding throw.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

enum class ViewStateModelHelpPage(val rawValue: String) {
    None(""),

    FocusedViewsGuide("https://support.ynab.com/en_us/focused-views-a-guide-BksnNYqLh"),

    MakingMinimumPayments("https://support.ynab.com/en_us/paying-down-a-credit-card-balance-over-time-H1uY7hQyo"),

    Overdraft("articles/overdraft.html"),

    TargetTypes("articles/goal-types.html"),

    UnlinkedLoanAccounts("articles/unlinked-loan-accounts.html");

    companion object {
        @JvmStatic
        fun fromV8Object(v8Object: V8Object, key: String): ViewStateModelHelpPage = getByRawValue(v8Object.getString(key)!!)

        @JvmStatic
        fun getByRawValue(rawValue: String) = entries.first { it.rawValue == rawValue }
    }
}
