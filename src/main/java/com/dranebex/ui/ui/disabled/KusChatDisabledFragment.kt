package com.dranebex.ui.ui.disabled

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dranebex.ui.R

/**
 * Shown when chat is turned off for the organisation, or, with a MISSING_PROPERTY argument, when a
 * setting it needs is missing.
 */
internal class KusChatDisabledFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.kus_fragment_chat_disabled, container, false)
        val missing = arguments?.getString("MISSING_PROPERTY")
        view.findViewById<TextView>(R.id.disabled_text).text =
            if (missing == null) getString(R.string.kus_chat_disabled) else getString(R.string.kus_missing_property, missing)
        return view
    }
}
