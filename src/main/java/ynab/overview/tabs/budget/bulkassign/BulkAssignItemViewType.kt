/*
 * Lists the kinds of rows in the bulk assign list.
 */
package ynab.overview.tabs.budget.bulkassign

enum class BulkAssignItemViewType {
    Banner,
    Button,
    CategoryGroup,
    Category,
    ViewingBudgetView;

    companion object {

        fun fromOrdinal(type: Int): BulkAssignItemViewType {
            // An out-of-range ordinal throws.
            return entries[type]
        }
    }
}
