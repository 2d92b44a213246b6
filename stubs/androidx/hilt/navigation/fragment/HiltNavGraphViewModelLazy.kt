// Stand-in for androidx.hilt:hilt-navigation-fragment (not served): hiltNavGraphViewModels, a view model scoped
// to a navigation graph's back stack entry and made by the fragment's Hilt view model factory.
package androidx.hilt.navigation.fragment

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.navigation.navGraphViewModels

inline fun <reified VM : ViewModel> Fragment.hiltNavGraphViewModels(@IdRes navGraphId: Int): Lazy<VM> =
    navGraphViewModels(navGraphId) { defaultViewModelProviderFactory }
