/*
 * Lists FTUE steps, each paired with the raw string the JavaScript side uses. Parsing matches that
 * string exactly, case included.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

enum class FTUEStep(val rawValue: String) {
    NotStarted("not_started"),
    Intro("intro"),
    AddExpenses("add_expenses"),
    AddAccounts("add_accounts"),
    Assign("assign"),
    CreateSavingsCategory("create_savings_category"),
    SavingsCategoryCreated("savings_category_created"),
    Confirmation("confirmation"),
    Overdraft("overdraft"),
    Outro("outro"),
    Complete("complete"),

    // New budget FTUE use cases
    NewBudgetAddExpenses("new_budget_add_expenses"),
    NewBudgetAddAccounts("new_budget_add_accounts");

    companion object {
        /**
         * Reads the string stored at key and maps it through getByRawValue.
         */
        @JvmStatic
        fun fromV8Object(v8Object: V8Object, key: String) =
            getByRawValue(v8Object.getString(key))

        /**
         * first throws NoSuchElementException when no entry matches, so an unknown raw value fails
         * here instead of returning null.
         */
        @JvmStatic
        fun getByRawValue(rawValue: String) =
            entries.first { it.rawValue == rawValue }
    }
}
