package ynab.sharedlibrary.budgetEntities

/** The id of a category. */
data class SubCategoryId(val id: String) : CategoryId(id)
