/*
 * Names a row by index, plus the part of it (only NAME) to focus.
 */
package ynab.overview.tabs.budget

data class RowFocusData(
    val index: Int,
    val target: Target,
) {
    enum class Target {
        NAME
    }
}
