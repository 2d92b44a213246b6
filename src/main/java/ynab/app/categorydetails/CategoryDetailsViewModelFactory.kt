/*
 * Builds a CategoryDetailsViewModel for the given CategoryDetails.
 */
package ynab.app.categorydetails

interface CategoryDetailsViewModelFactory {
  fun create(categoryDetails: CategoryDetails): CategoryDetailsViewModel
}
