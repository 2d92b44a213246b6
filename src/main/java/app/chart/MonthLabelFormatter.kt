/*
 * Turns x values, read as indices into the entry list, into "MMM yy" month labels, and
 * extrapolates month by month past the ends of the list.
 */
package app.chart

import com.github.mikephil.charting.formatter.ValueFormatter
import app.chart.data.MonthEntry
import java.time.format.DateTimeFormatter

class MonthLabelFormatter<T : MonthEntry>(data: List<T>) : ValueFormatter() {
    private val months = data.map { it.month }
    private val formatter = DateTimeFormatter.ofPattern("MMM yy")

    private fun formatOffset(value: Int) = (if (value == -1) months.first().minusMonths(1)
    else months.last().plusMonths((value - months.lastIndex).toLong()))
        .format(formatter)

    override fun getFormattedValue(value: Float): String = formatValue(value, formatter)

    /**
     * Values are truncated to an index, so 4.0 with three months gives the last month plus two; an
     * empty list throws here.
     */
    fun formatValue(value: Float, formatter: DateTimeFormatter) =
        if (value < 0 || value > months.lastIndex) formatOffset(value.toInt())
        else months[value.toInt()].format(formatter)
}
