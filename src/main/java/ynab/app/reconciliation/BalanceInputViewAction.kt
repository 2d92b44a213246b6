package ynab.app.reconciliation

/**
 * What the balance screen sends its view model: an input, a pasted amount, or done.
 */
sealed class BalanceInputViewAction {
    class Input(val input: BalanceInputAction) : BalanceInputViewAction()
    class Paste(val text: String) : BalanceInputViewAction()
    data object Done : BalanceInputViewAction()
}
