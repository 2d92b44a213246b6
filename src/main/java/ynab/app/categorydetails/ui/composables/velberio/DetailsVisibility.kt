/*
 * Models whether details are shown with two fixed states, one false and one true, and a toggleable
 * state that holds its own flag and an analytics balance type.
 */
package ynab.app.categorydetails.ui.composables.velberio

import app.analytics2.DisplayOption

sealed interface DetailsVisibility {
    fun isDetailsShown(): Boolean

    data object NoDetailsToShow : DetailsVisibility {
        private val visible = false
        override fun isDetailsShown() = visible
    }

    data object AlwaysShowing : DetailsVisibility {
        private val visible = true
        override fun isDetailsShown() = visible
    }

    class ToggleableDetails(private val showingDetails: Boolean, val analyticsGroupType: DisplayOption.BalanceType) : DetailsVisibility {
        override fun isDetailsShown() = showingDetails
        /**
         * Returns a new instance with the flag flipped and the same balance type, and leaves this
         * one unchanged.
         */
        fun toggled() = ToggleableDetails(showingDetails = !isDetailsShown(), analyticsGroupType = analyticsGroupType)
    }
}
