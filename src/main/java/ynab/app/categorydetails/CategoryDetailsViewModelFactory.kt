package ynab.app.categorydetails

/**
 * Creates a CategoryDetailsViewModel bound to the given CategoryDetails.
 */
internal interface CategoryDetailsViewModelFactory {
  fun create(categoryDetails: CategoryDetails): CategoryDetailsViewModel
}
