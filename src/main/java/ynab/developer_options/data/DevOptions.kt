/*
 * Snapshot of the developer option values, built from stored preferences by the repository.
 */
package ynab.developer_options.data

data class DevOptions(
    val skipCategoryWizard: Boolean,
)
