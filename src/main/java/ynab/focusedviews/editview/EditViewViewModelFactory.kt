/*
 * Builds an EditViewViewModel for a view id, which may be null.
 */
package ynab.focusedviews.editview

interface EditViewViewModelFactory {
  fun create(viewId: String?): EditViewViewModel
}
