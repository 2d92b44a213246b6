/*
 * Maps account-type strings read from V8 JavaScript objects onto a Kotlin enum, matching each
 * entry by its exact raw string.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

enum class AccountType(val rawValue: String) {
    Checking("Checking"),
    Savings("Savings"),
    CreditCard("CreditCard"),
    Cash("Cash"),
    LineOfCredit("LineOfCredit"),
    Mortgage("Mortgage"),
    AutoLoan("AutoLoan"),
    StudentLoan("StudentLoan"),
    PersonalLoan("PersonalLoan"),
    MedicalDebt("MedicalDebt"),
    OtherDebt("OtherDebt"),
    OtherAsset("OtherAsset"),
    OtherLiability("OtherLiability");

    companion object {
        @JvmStatic
        fun fromV8Object(v8Object: V8Object, key: String): AccountType {
            // The !! throws if the value read under the key is null.
            val rawValue = v8Object.getString(key)!!
            return getByRawValue(rawValue)
        }

        @JvmStatic
        fun getByRawValue(rawValue: String): AccountType {
            // first throws NoSuchElementException when no entry matches, and the match is
            // case-sensitive.
            return entries.first { it.rawValue == rawValue }
        }
    }
}
