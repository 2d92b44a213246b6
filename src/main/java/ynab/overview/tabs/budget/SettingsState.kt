/*
 * Holds one of two settings states, Partial or Full, with no behaviour.
 */
package ynab.overview.tabs.budget

enum class SettingsState { Partial, Full }
