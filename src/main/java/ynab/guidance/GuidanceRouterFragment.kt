/*
 * Forwards to the guidance destination given in its arguments and removes itself from the back
 * stack. In onCreate it reads the current entry's destination id. If there is one, it builds
 * options that pop up to that id inclusively with single top, then navigates by the destination's
 * deep link URI.
 */
package ynab.guidance

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navOptions

class GuidanceRouterFragment : Fragment() {

    val args by navArgs<GuidanceRouterFragmentArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is null when the back stack has no entry. In that case navigate runs with null
        // options and nothing is popped.
        val destinationId = findNavController().currentBackStackEntry?.destination?.id
        val navOptions = destinationId?.let {
            navOptions { buildNavOptions(it) }
        }

        findNavController().navigate(args.destination.toUri(), navOptions)
    }

    private fun NavOptionsBuilder.buildNavOptions(destinationId: Int) {
        popUpTo(destinationId) {
            configurePopUpTo()
        }
        launchSingleTop = true
    }

    private fun PopUpToBuilder.configurePopUpTo() {
        inclusive = true
    }
}
