package ynab.category_wizard.presentation

/**
 * Equality covers both text and isEnabled, as with any data class.
 */
data class ButtonViewState(val text: String, val isEnabled: Boolean)
