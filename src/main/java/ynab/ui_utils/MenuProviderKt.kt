package ynab.ui_utils

import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

/** Adds [menuProvider] as managed by the fragment's view lifecycle (started/stopped events). */
fun MenuHost.addFragmentMenuProvider(fragment: Fragment, menuProvider: MenuProvider) =
    addMenuProvider(menuProvider, fragment.viewLifecycleOwner, Lifecycle.State.STARTED)
