package ynab.app.start

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ynab.userstore.FeatureFlag

/**
 * The TestOptions interface provides access to possible test options.
 */
sealed interface TestOptions : Parcelable {

    @Parcelize
    data object None : TestOptions {
        /**
         * None enables no feature flags; its set is always empty and private.
         */
        private val featureFlags: Set<FeatureFlag> = emptySet()

        override fun toString() = "None"
    }
}
