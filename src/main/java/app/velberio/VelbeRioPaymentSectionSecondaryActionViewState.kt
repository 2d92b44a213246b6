/*
 * Pairs a prompt string resource with the action button offered with it.
 */
package app.velberio

import androidx.annotation.StringRes

data class VelbeRioPaymentSectionSecondaryActionViewState(
    @StringRes val actionPrompt: Int,
    val actionViewState: VelbeRioPaymentSectionActionViewState
)
