package ynab.sharedlibrary.budgetEntities

/** The id of a category group. */
data class MasterCategoryId(val id: String) : CategoryId(id)
