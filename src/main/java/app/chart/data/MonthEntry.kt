package app.chart.data

import java.time.YearMonth

/** A chart point that stands for one month; month charts label their x axis from it. */
interface MonthEntry {
    val month: YearMonth
}
