/*
 * Sorts account types into credit and loan groups through extension properties, where any type not
 * listed yields false.
 */
package ynab.sharedlibrary.v8

val AccountType.isCredit: Boolean
    get() {
        return when(this)  {
            AccountType.CreditCard -> true
            AccountType.LineOfCredit -> true
            else -> false
        }
    }

val AccountType.isLoan: Boolean
    get() {
        return when(this)  {
            AccountType.AutoLoan -> true
            AccountType.MedicalDebt -> true
            AccountType.Mortgage -> true
            // OtherDebt counts as a loan, while OtherLiability belongs to neither group.
            AccountType.OtherDebt -> true
            AccountType.PersonalLoan -> true
            AccountType.StudentLoan -> true
            else -> false
            }
        }
