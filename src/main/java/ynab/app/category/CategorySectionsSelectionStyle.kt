/*
 * Selection modes for category sections: multiple, single, or single without an indicator.
 */
package ynab.app.category

enum class CategorySectionsSelectionStyle {
    Multiple,
    Single,
    SingleWithoutSelectionIndicator
}
