package ynab.uicomponents.viewmodels

import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/** A factory for view models built with runtime arguments (assisted injection): [create] builds the one asked for. */
@PublishedApi
internal fun <VM : ViewModel> assistedFactory(create: () -> VM): ViewModelProvider.Factory =
    object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = create() as T
    }

/** The view model of [ownerProducer]'s store (this fragment by default), built by [create] on first use. */
inline fun <reified VM : ViewModel> Fragment.assistedViewModel(
    noinline ownerProducer: () -> ViewModelStoreOwner = { this },
    noinline create: () -> VM,
): Lazy<VM> = viewModels(ownerProducer) { assistedFactory(create) }

/** The activity's view model, built by [create] on first use. */
inline fun <reified VM : ViewModel> ComponentActivity.assistedViewModel(noinline create: () -> VM): Lazy<VM> =
    viewModels { assistedFactory(create) }
