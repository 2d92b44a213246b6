package ynab.shared_library_ui

import androidx.lifecycle.ViewModel

/**
 * Holds no members: each subclass publishes its own state, actions and events under its own names.
 * State may be nullable (the action sheets publish no sheet as null).
 */
abstract class BaseViewModel<State> : ViewModel()
