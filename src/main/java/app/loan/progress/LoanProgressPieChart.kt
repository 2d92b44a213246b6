/*
 * An MPAndroidChart donut chart for loan progress, set up once in the init block and filled
 * through setPieData. For each entry in the view state it adds one slice, with the percentage
 * rounded to two decimals and colored by entry type. It then puts all slices into one dataset with
 * no labels or values drawn.
 */
package app.loan.progress

import android.content.Context
import android.util.AttributeSet
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.data.PieData as PieChartData
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import kotlin.math.round
import ynab.sharedlibrary.v8.LoanAccountProgressChartViewState

class LoanProgressPieChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PieChart(context, attrs, defStyleAttr) {

    init {
        this.setDrawCenterText(true)
        this.setDrawHoleEnabled(true)
        this.setHoleColor(Color.Transparent.toArgb())
        // holeRadius is a percentage of the chart radius, so the ring is the outer 16 percent of
        // the circle.
        this.holeRadius = 84f
        this.setDrawEntryLabels(false)
        this.setTransparentCircleRadius(0.0f)
        this.legend.isEnabled = false
        this.description.isEnabled = false
        this.setRotationEnabled(false)
    }

    fun setPieData(pieData: LoanAccountProgressChartViewState) {
        // Create entries and colors
        val entries = ArrayList<PieEntry>()
        // colors is filled in the same loop as entries, so the color at each index belongs to the
        // slice at the same index.
        val colors = ArrayList<Int>()

        for (entry in pieData.entries) {
            // Rounds to the nearest 0.01, for example 0.4567 / 0.01 = 45.67, which rounds to 46,
            // and 46 * 0.01 gives about 0.46. A percentage of exactly zero is passed through
            // unchanged.
            val itemValue = if (entry.percentage == 0.0) {
                entry.percentage
            } else {
                round(entry.percentage / 0.01) * 0.01
            }

            entries.add(
                PieEntry(
                    itemValue.toFloat(),
                    entry.title,
                    entry.identifier
                )
            )

            // add colors, match color to entry type
            colors.add(
                ContextCompat.getColor(
                    context,
                    entry.entryType.labelFor()
                )
            )
        }

        // Create dataset
        val dataSet = PieDataSet(entries, "").apply {
            // Leaves a 2-pixel gap between slices. Because value drawing is turned off, only the
            // colors show which slice is which.
            sliceSpace = 2f
            this.setColors(colors)
            setDrawValues(false)
        }

        // Apply dataset to chart
        data = PieChartData(dataSet)
    }
}
