/*
 * Names the kinds of rows a budget list can hold, from banners to categories.
 */
package ynab.shared_library_ui.budget

// ─── Item View Types ────────────────────────────────────────────────────────

enum class BudgetItemViewType {
    Banner,
    PinnedCategoryGroup,
    CategoryGroup,
    Category,
    EmptyStateMessage,
    Callout,
    ViewingBudgetView
}
