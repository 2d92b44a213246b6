package ynab.app.transaction

internal enum class AmountFocusType {
    FOCUS, UNFOCUS, TOGGLE
}
