package ynab.app.categorydetails.ui.composables

/**
 * Optional tap behavior for [CategoryOverviewRow].
 *
 * When supplied, the row is clickable, runs [onTap] on click and uses
 * [a11yActionDescription] as the accessibility click label.
 */
data class DefaultCategoryOverviewRowTapData(
    val a11yActionDescription: String,
    val onTap: () -> Unit,
)
