/*
 * Maps each loan progress chart entry type to a color resource, so that every entry of one type is
 * drawn in the same color.
 */
package app.loan.progress

import androidx.annotation.ColorRes
import app.keys.AppColors
import ynab.sharedlibrary.v8.LoanAccountProgressChartEntryType

@ColorRes
fun LoanAccountProgressChartEntryType.labelFor(): Int {
    // The when has no else branch, so adding a new entry type will not compile until it is given a
    // color here.
    return when (this){
        LoanAccountProgressChartEntryType.Balance -> AppColors.progressChartBalance
        LoanAccountProgressChartEntryType.Paid -> AppColors.progressChartPaid
        LoanAccountProgressChartEntryType.ThisMonth -> AppColors.progressChartThisMonth
    }
}
