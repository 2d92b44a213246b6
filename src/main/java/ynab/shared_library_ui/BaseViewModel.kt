package ynab.shared_library_ui

import androidx.lifecycle.ViewModel

/**
 * Holds no members; State must be a non-null type.
 */
abstract class BaseViewModel<State: Any> : ViewModel()
