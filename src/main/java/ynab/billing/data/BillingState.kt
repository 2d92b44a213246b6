/*
 * Models the billing screen's states as a closed set. The plain objects carry no data. The Offer
 * variants carry string-resource ids for the title, subtitle and button text, the products to
 * show, and whether to show the active-subscription warning. Because the hierarchy is sealed, an
 * exhaustive when over BillingState or Offer must handle every variant, so adding one forces each
 * such when to cover it.
 */
package ynab.billing.data

import androidx.annotation.StringRes

sealed interface BillingState {
    data object Loading : BillingState
    data object PlayStoreUpdateNeeded : BillingState
    data object BillingNotAvailable : BillingState
    data object ProductsNotAvailable : BillingState
    data object TrialStarted : BillingState
    data object Restart : BillingState
    data object Finish : BillingState

    // States that present products for the user to pick from
    sealed interface Offer : BillingState {
        @get:StringRes
        val title: Int
        @get:StringRes
        val subtitle: Int
        @get:StringRes
        val buttonText: Int
        val products: List<BillingProduct>
        val showActiveSubWarningDialog: Boolean

        data class SignupWithoutTrial(
            val showTrialWarningDialog: Boolean,
            override val products: List<BillingProduct>,
            @StringRes override val title: Int,
            @StringRes override val subtitle: Int,
            @StringRes override val buttonText: Int,
            override val showActiveSubWarningDialog: Boolean,
        ) : Offer

        data class Signup(
            val startDate: String,
            override val products: List<BillingProduct>,
            @StringRes override val title: Int,
            @StringRes override val subtitle: Int,
            @StringRes override val buttonText: Int,
            override val showActiveSubWarningDialog: Boolean,
        ) : Offer

        data class ChangePlan(
            override val products: List<BillingProduct>,
            @StringRes override val title: Int,
            @StringRes override val subtitle: Int,
            @StringRes override val buttonText: Int,
        ) : Offer {
            /**
             * This is fixed to false and kept out of the constructor, so ChangePlan never asks for
             * the warning dialog. It is also left out of the generated equals, hashCode and copy.
             */
            override val showActiveSubWarningDialog: Boolean = false
        }

        data class Expiration(
            override val products: List<BillingProduct>,
            @StringRes override val title: Int,
            @StringRes override val subtitle: Int,
            @StringRes override val buttonText: Int,
            override val showActiveSubWarningDialog: Boolean,
        ) : Offer
    }
}
