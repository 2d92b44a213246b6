package ynab.app.legalstuff

import A0.a_2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ui.fragment.applyActionBarStyle

class AcknowledgementsFragment : Fragment() {
    /**
     * The action bar style is applied each time the view is created, before returning it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        applyActionBarStyle()

        return a_2.a(this, e_2.a_5.c())
    }
}
