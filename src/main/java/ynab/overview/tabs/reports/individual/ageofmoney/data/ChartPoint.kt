/*
 * A month-keyed chart point that satisfies MonthEntry and holds the age as a Float.
 */
package ynab.overview.tabs.reports.individual.ageofmoney.data

import app.chart.data.MonthEntry
import java.time.YearMonth

class ChartPoint(
    override val month: YearMonth,
    age: Int
) : MonthEntry {

    val age: Float = age.toFloat()
}
