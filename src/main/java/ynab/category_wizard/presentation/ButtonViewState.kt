package ynab.category_wizard.presentation

/**
 * Equality covers both text and enabled, as with any data class.
 */
data class ButtonViewState(val text: String, val enabled: Boolean)
