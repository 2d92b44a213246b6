/*
 * Builds the navigation action that opens the Sign in with Apple screen, carrying no arguments.
 */
package ynab.auth.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ynab.auth.ViewIdResources

internal class SignInWithAppleDirections {
    companion object {
        fun create(): NavDirections = ActionOnlyNavDirections(ViewIdResources.actionSignInWithApple)
    }
}
