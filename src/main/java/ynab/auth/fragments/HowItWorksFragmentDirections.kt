package ynab.auth.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ynab.auth.R

/**
 * Directions out of the how-it-works screen (res/navigation/auth_navigation.xml).
 */
class HowItWorksFragmentDirections private constructor() {
    companion object {
        fun actionHowItWorksFragmentToSignInWithAppleFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_howItWorksFragment_to_signInWithAppleFragment)
    }
}
