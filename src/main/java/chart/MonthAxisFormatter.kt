/*
 * Turns X-axis values into short month names by using the value as an index into the months list.
 * Values past either end are counted on from the nearest end month, so labels keep going beyond
 * the data. An empty list makes first() or last() throw.
 */
package chart

import com.github.mikephil.charting.formatter.ValueFormatter
import java.time.YearMonth
import java.time.format.DateTimeFormatter

class MonthAxisFormatter(
    private val months: List<YearMonth>,
) : ValueFormatter() {
    private val formatter = DateTimeFormatter.ofPattern("MMM")

    override fun getFormattedValue(value: Float): String? {
        return formatValue(value, formatter)
    }

    private fun formatValue(value: Float, formatter: DateTimeFormatter): String? {
        return if (value < 0 || value > months.lastIndex) {
            formatMonth(value.toInt())
        } else {
            months[value.toInt()].format(formatter)
        }
    }

    // Values outside the list are counted on from its first or last month.
    private fun formatMonth(value: Int): String? {
        return when (value) {
            -1 -> months.first().minusMonths(1)
            else -> {
                // With months January to June, lastIndex is 5, so a value of 7 gives 7 - 5 = 2
                // months after June, which is August. A value of 5.5 truncates to 5 and gives
                // June.
                val index = value - months.lastIndex
                months.last().plusMonths(index.toLong())
            }
        }.format(formatter)
    }
}
