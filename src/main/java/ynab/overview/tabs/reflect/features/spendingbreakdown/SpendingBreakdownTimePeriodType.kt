/*
 * Names the two kinds of time period: a single month or a preset.
 */
package ynab.overview.tabs.reflect.features.spendingbreakdown

enum class SpendingBreakdownTimePeriodType {
    SingleMonth,
    Preset,
}
