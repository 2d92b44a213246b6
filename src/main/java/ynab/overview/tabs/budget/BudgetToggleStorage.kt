/*
 * Backing store that BudgetToggleState reads once when it is created and writes on every change.
 */
package ynab.overview.tabs.budget

interface BudgetToggleStorage {
    var isEnabled: Boolean
}
