/*
 * The three parcelable singleton outcomes a category wizard flow can end with: completed,
 * cancelled or log out.
 */
package ynab.category_wizard

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface CategoryWizardResult : Parcelable {
    @Parcelize
    data object Completed : CategoryWizardResult

    @Parcelize
    data object Cancelled : CategoryWizardResult

    @Parcelize
    data object LogOut : CategoryWizardResult
}
