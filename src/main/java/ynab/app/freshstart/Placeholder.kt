package ynab.app.freshstart

/**
 * Has no members or state.
 */
internal object Placeholder
