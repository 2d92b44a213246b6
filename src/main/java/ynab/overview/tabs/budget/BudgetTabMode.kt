package ynab.overview.tabs.budget

/**
 * DEFAULT yields a category editor, and EDIT yields a goal editor.
 */
internal enum class BudgetTabMode {
    DEFAULT,
    EDIT
}
