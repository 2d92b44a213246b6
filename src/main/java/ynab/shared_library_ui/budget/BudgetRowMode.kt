/*
 * Names the three modes a budget row can be in.
 */
package ynab.shared_library_ui.budget

// ─── Row Modes ────────────────────────────────────────────────────────────

enum class BudgetRowMode {
    Default, Assign, Edit
}
