/*
 * Holds a category's menu: the ids it belongs to and its ordered entries.
 */
package app.category

data class CategoryMenuViewState(val categoryId: String, val viewStateId: String, val entries: List<CategoryMenuItemViewState>)
