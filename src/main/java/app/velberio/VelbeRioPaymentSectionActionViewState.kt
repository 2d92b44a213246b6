/*
 * Holds the title resource and the CategoryDetailsAction for one payment-section button.
 */
package app.velberio

import androidx.annotation.StringRes
import ynab.app.categorydetails.CategoryDetailsAction

data class VelbeRioPaymentSectionActionViewState(
    @StringRes val titleRes: Int,
    val action: CategoryDetailsAction
)
