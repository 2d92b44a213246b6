/*
 * Lists the three states a loan progress chart entry can take.
 */
package ynab.shared_library_ui.compose.viewstates.loan

public enum class ProgressChartEntryState {
    Horizontal,
    Selected,
    Vertical
}
