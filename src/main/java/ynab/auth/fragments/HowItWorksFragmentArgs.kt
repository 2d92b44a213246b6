/*
 * Holds the navigation argument for the how-it-works screen and rebuilds it from a Bundle, with
 * showVideo defaulting to false.
 */
package ynab.auth.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class HowItWorksFragmentArgs(
    val showVideo: Boolean = false
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HowItWorksFragmentArgs {
            bundle.classLoader = HowItWorksFragmentArgs::class.java.classLoader
            // A missing show_video key gives false, the same as the constructor default.
            return HowItWorksFragmentArgs(
                showVideo =
                if (bundle.containsKey("show_video"))
                    bundle.getBoolean("show_video")
                else
                    false
            )
        }
    }
}
