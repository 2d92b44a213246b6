/*
 * Stand-in for androidx.hilt:hilt-navigation-fragment (hiltNavGraphViewModels), which the registry here does not
 * serve. The view model is scoped to the navigation graph's back-stack entry and made by the fragment's own default
 * factory, which the app's Hilt fragment bases supply.
 */
package androidx.hilt.navigation.fragment

import androidx.annotation.IdRes
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController

@MainThread
inline fun <reified VM : ViewModel> Fragment.hiltNavGraphViewModels(@IdRes navGraphId: Int): Lazy<VM> {
    val backStackEntry by lazy { findNavController().getBackStackEntry(navGraphId) }
    return createViewModelLazy(
        VM::class,
        storeProducer = { backStackEntry.viewModelStore },
        extrasProducer = { backStackEntry.defaultViewModelCreationExtras },
        factoryProducer = { defaultViewModelProviderFactory },
    )
}
