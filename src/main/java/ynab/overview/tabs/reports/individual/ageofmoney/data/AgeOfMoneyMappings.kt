/*
 * Converts an age-of-money entry into a chart point, keeping its month and age.
 */
package ynab.overview.tabs.reports.individual.ageofmoney.data

fun AgeOfMoneyEntry.toChartPoint(): ChartPoint {
    return ChartPoint(month, age)
}
