/*
 * Budget tab modes; each selects which editor kind the editor state repo builds.
 */
package ynab.overview.tabs.budget

enum class BudgetTabMode {
    DEFAULT,
    EDIT
}
