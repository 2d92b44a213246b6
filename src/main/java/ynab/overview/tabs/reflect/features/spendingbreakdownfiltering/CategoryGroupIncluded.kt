package ynab.overview.tabs.reflect.features.spendingbreakdownfiltering

/** No == no categories are included, Yes == all categories included, mixed otherwise */
enum class CategoryGroupIncluded {
    /**
     * Declared order is No, Partially, Yes, so ordinal and compareTo follow it.
     */
    No, Partially, Yes
}
