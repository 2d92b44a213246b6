package ynab.app.account

/**
 * One-off requests from the edit-account screen's view model to its fragment.
 */
sealed class EditAccountEvent {
    data object UpdateAccount : EditAccountEvent()
    data object LinkAccount : EditAccountEvent()
    data object PairCategory : EditAccountEvent()
    class ShowHelp(val page: String) : EditAccountEvent()
}
