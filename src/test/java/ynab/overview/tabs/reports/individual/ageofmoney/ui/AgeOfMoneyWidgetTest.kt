package ynab.overview.tabs.reports.individual.ageofmoney.ui

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import java.time.YearMonth
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ynab.app.R
import ynab.app.databinding.FragmentAgeOfMoneyInspectorBinding
import ynab.overview.tabs.reports.individual.ageofmoney.data.ChartPoint

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AgeOfMoneyWidgetTest {
    // The age of money report inflates its layout through this binding and fills the widget it holds.
    private val widget = FragmentAgeOfMoneyInspectorBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()), null, false)
        .formInclude.chart

    @Test
    fun fullReportShowsTheLatestMonthAndNoDataShowsTheEmptyState() {
        widget.setChartData(listOf(ChartPoint(YearMonth.of(2024, 1), 20), ChartPoint(YearMonth.of(2024, 2), 35)), dashboard = false)

        assertEquals("35 days", widget.findViewById<TextView>(R.id.ageOfMoneyValue).text.toString())
        assertEquals("February 2024", widget.findViewById<TextView>(R.id.ageOfMoneySummaryText).text.toString())
        assertEquals(View.VISIBLE, widget.findViewById<View>(R.id.ageOfMoneyChart).visibility)
        assertEquals(View.GONE, widget.findViewById<View>(R.id.aomEmptyView).visibility)
        assertEquals(View.GONE, widget.findViewById<View>(R.id.infoButton).visibility)

        widget.setChartData(emptyList())

        assertEquals(View.VISIBLE, widget.findViewById<View>(R.id.aomEmptyView).visibility)
        assertEquals(View.GONE, widget.findViewById<View>(R.id.ageOfMoneyChart).visibility)
    }
}
