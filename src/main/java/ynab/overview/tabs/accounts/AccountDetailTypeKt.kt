/*
 * Maps each account type to the detail screen variant it uses, and makes random string ids.
 */
package ynab.overview.tabs.accounts

import java.util.UUID
import ynab.sharedlibrary.v8.AccountType

/**
 * Gives a new random UUID as a 36-character hyphenated string.
 */
fun newRandomId(): String {
    return UUID.randomUUID().toString()
}

/**
 * The when has no else branch, so any new AccountType value stops compilation until it is placed
 * in one of the two groups.
 */
fun AccountType.toDetailType(): AccountDetailType {
    return when (this) {
        AccountType.Checking,
        AccountType.Savings,
        AccountType.Cash,
        AccountType.CreditCard,
        AccountType.LineOfCredit,
        AccountType.OtherAsset,
        AccountType.OtherLiability,
        -> AccountDetailType.TRANSACTIONS

        AccountType.Mortgage,
        AccountType.AutoLoan,
        AccountType.StudentLoan,
        AccountType.PersonalLoan,
        AccountType.MedicalDebt,
        AccountType.OtherDebt,
        -> AccountDetailType.LOAN
    }
}
