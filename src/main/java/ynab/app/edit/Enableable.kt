package ynab.app.edit

/**
 * Something that can be enabled or disabled.
 */
interface Enableable {
    /**
     * Read-only here, so changing the state goes through setEnabled.
     */
    val isEnabled: Boolean
    fun setEnabled(enabled: Boolean)
}
