/*
 * Chooses the first auth screen from the entry point held in the injected AuthContext and
 * navigates there as soon as the fragment is created. The fragment has no UI of its own: it only
 * routes.
 */
package ynab.auth.fragments

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import app.navigation.navigateSafely
import javax.inject.Inject
import ynab.auth.AuthContext
import ynab.auth.AuthEntryPoint

class EntryPointRouterFragment : EntryPointRouterFragmentBase() {

    @Inject
    lateinit var authContext: AuthContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Used as an expression, this when must be exhaustive, so adding an AuthEntryPoint value
        // forces a new branch here; SignUp takes the graph's default action.
        val destination = when (authContext.state.authEntryPoint) {
            AuthEntryPoint.TestOtp -> AuthFlowDirections.testOtp()
            AuthEntryPoint.LogIn -> AuthFlowDirections.logIn()
            AuthEntryPoint.ResetPassword -> AuthFlowDirections.resetPassword()
            AuthEntryPoint.AcceptInvite -> AuthFlowDirections.validateInviteCode()
            AuthEntryPoint.SignUp -> AuthFlowDirections.defaultAction()
        }
        findNavController().navigateSafely(destination)
    }

}
