/*
 * Fragment that applies the action bar style and then uses the acknowledgements Compose screen as
 * its whole view, with no state of its own.
 */
package ynab.app.legalstuff

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import compose.composeView
import ui.fragment.applyActionBarStyle

class AcknowledgementsFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        applyActionBarStyle()

        return composeView { AcknowledgementsScreen() }
    }
}
