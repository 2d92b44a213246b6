/*
 * Draws a monthly net worth report as a combined chart, with assets and absolute debts as grouped
 * bar pairs, a net worth line over them, and one x index per month. setNetWorthData must run after
 * onFinishInflate, which binds the views, installs custom renderers and registers the widget as
 * the chart's selection listener. Each data call rebuilds the chart, highlights the latest month
 * and fills the labels from it. Selecting a point swaps the labels to that month, and clearing the
 * selection restores the latest one. An empty list shows the empty state instead.
 */
package ynab.overview.tabs.reports.individual.networth.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.binding.NetWorthWidgetBinding
import app.currency.CurrencyFormatter
import com.github.mikephil.charting.charts.CombinedChart.DrawOrder
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import kotlin.math.abs
import ynab.app.R
import app.chart.ChartStyle
import app.chart.MonthLabelFormatter as DateAxisValueFormatter
import app.chart.XAxisIntervalRenderer
import app.chart.YAxisLabelRenderer
import networth.MonthlyNetWorth as NetWorth

class NetWorthWidget(
    context: Context,
    attrs: AttributeSet
) : HiltNetWorthWidget(
    context,
    attrs
), OnChartValueSelectedListener {
    private lateinit var binding: NetWorthWidgetBinding
    private val chartStyle = ChartStyle(context)
    /**
     * Default selection on the latest month's line point; updateLabels applies it again whenever
     * nothing else is selected.
     */
    private var selectedHighlight: Highlight? = null
    private var netWorthData: ArrayList<NetWorth>? = null
    private var combinedData: CombinedData? = null

    /**
     * True on the dashboard card, where touch is off, the menu button shows and the month footer
     * is not written.
     */
    private var dashboard = true

    /**
     * Only picks which empty state texts appear.
     */
    private var hasAccounts = false

    private var netLineDataSet: LineDataSet? = null

    /**
     * A provider called at each use, so labels format with whatever formatter it returns at that
     * moment.
     */
    @Inject
    lateinit var amountFormatter: () -> CurrencyFormatter

    /**
     * Fields are stored before the empty check, so showEmptyState already sees the new hasAccounts
     * value.
     */
    fun setNetWorthData(chartData: ArrayList<NetWorth>, dashboard: Boolean = true, hasAccounts: Boolean = false) {
        this@NetWorthWidget.netWorthData = chartData
        this@NetWorthWidget.dashboard = dashboard
        this@NetWorthWidget.hasAccounts = hasAccounts

        if (chartData.size == 0) {
            showEmptyState()
            return
        } else {
            showChart(dashboard)
        }

        val assetsSet = arrayListOf<BarEntry>()
        val liabilitiesSet = arrayListOf<BarEntry>()
        val netDataSet = arrayListOf<Entry>()

        // Every entry carries its month object as data for onValueSelected; debts use their
        // absolute value so liability bars rise above zero like assets.
        chartData.forEachIndexed { index, item ->
            assetsSet.add(index, BarEntry(index.toFloat(), item.assets.toFloat(), item))
            liabilitiesSet.add(index, BarEntry(index.toFloat(), abs(item.debts).toFloat(), item))
            netDataSet.add(index, Entry(index.toFloat(), item.netWorth.toFloat(), item))
        }

        binding.netWorthChart.xAxis.valueFormatter = DateAxisValueFormatter(chartData)

        val assetsBarDataSet = BarDataSet(assetsSet, "Assets")
        chartStyle.styleAssetsDataSet(assetsBarDataSet)

        val liabilitiesBarDataSet = BarDataSet(liabilitiesSet, "Liabilities")
        chartStyle.styleLiabilityDataSet(liabilitiesBarDataSet)

        // Liabilities come first, so their bar sits left of assets within each group.
        val barData = BarData(liabilitiesBarDataSet, assetsBarDataSet)

        // With two sets the group gap is 1 - 0.54 = 0.46, and two bars of 0.25 plus 0.02 spacing
        // fill the rest, so each month's group spans exactly one x unit.
        val groupSpace = 1f - 0.27f * barData.dataSets.count()
        val barSpace = 0.02f
        val barWidth = 0.25f // (0 .25 + .02) * 2 + .46 = 1.00 -> interval of 1.00

        barData.barWidth = barWidth
        // Starting the groups about half a unit left of zero places each bar pair around its
        // integer month index, where the line point sits.
        barData.groupBars(-(0.26f + groupSpace / 2f), groupSpace, barSpace)
        barData.notifyDataChanged()

        netLineDataSet = LineDataSet(netDataSet, "Assets Minus Liabilities")
        chartStyle.styleLineDataSet(netLineDataSet!!)
        netLineDataSet!!.setDrawValues(false)
        val netWorthLineData = LineData(netLineDataSet!!)

        combinedData = CombinedData()

        combinedData!!.setData(barData)
        combinedData!!.setData(netWorthLineData)

        binding.netWorthChart.data = combinedData
        binding.netWorthChart.notifyDataSetChanged()

        val xAxis = binding.netWorthChart.xAxis

        // One unit of padding on each side keeps the outermost bar groups inside the axis.
        xAxis.axisMaximum = combinedData!!.xMax + 1f
        xAxis.axisMinimum = combinedData!!.xMin - 1f

        val lastEntry = netDataSet.last()
        // The default highlight targets the last month's net worth, and its data index must name
        // the line data's slot in the combined data.
        selectedHighlight = Highlight(
            (chartData.size - 1).toFloat(),
            lastEntry.y,
            netWorthLineData.getIndexOfDataSet(netLineDataSet!!)
        )

        selectedHighlight!!.dataIndex = combinedData!!.getDataIndex(netWorthLineData)

        updateLabels()

        // The second call replaces the minimum of 4 with the full axis range set by the bounds
        // above.
        binding.netWorthChart.setVisibleXRange(4f, 12f)
        binding.netWorthChart.setVisibleXRangeMinimum(binding.netWorthChart.xAxis.mAxisRange)

        binding.netWorthChart.invalidate()
    }

    private fun updateLabels() {
        if (netWorthData != null && netWorthData!!.size > 0) {
            setNetWorthLabels(netWorthData!!.last())

            val date = netWorthData!!.size - 1
            setDate(date.toFloat())
            // Highlighting the stored default again makes a cleared selection return to the latest
            // month.
            binding.netWorthChart.highlightValue(selectedHighlight)
        } else {
            showEmptyState()
        }
    }

    private fun showChart(dashboard: Boolean) {
        binding.nwEmptyView.visibility = View.GONE
        binding.nwEmptyDivider.visibility = View.GONE
        binding.netWorthChart.visibility = View.VISIBLE
        binding.nwDebtKeyColor.visibility = View.VISIBLE
        binding.nwDebtText.visibility = View.VISIBLE
        binding.nwAssetKeyColor.visibility = View.VISIBLE
        binding.nwAssetText.visibility = View.VISIBLE

        // The dashboard chart is static and offers the menu; the full report enables touch and
        // dragging.
        if (dashboard) {
            binding.menuButton.visibility = View.VISIBLE
            binding.netWorthChart.setTouchEnabled(false)
            binding.netWorthChart.setDragEnabled(false)
        } else {
            binding.menuButton.visibility = View.GONE
            binding.netWorthChart.setTouchEnabled(true)
            binding.netWorthChart.setDragEnabled(true)
        }
    }

    /**
     * The footer and change texts come from one of two string pairs chosen by hasAccounts.
     */
    private fun showEmptyState() {
        binding.nwEmptyView.visibility = View.VISIBLE
        binding.nwEmptyDivider.visibility = View.VISIBLE

        if (hasAccounts) {
            binding.footerText.text = context.getString(R.string.no_net_worth_snapshots_found_generic)
            binding.changeText.text = context.getString(R.string.change_add_account_hint)
        } else {
            binding.footerText.text = context.getString(R.string.no_net_worth_accounts_found)
            binding.changeText.text = context.getString(R.string.change_no_accounts_hint)
        }

        binding.netWorthChart.visibility = View.GONE
        binding.menuButton.visibility = View.GONE
        binding.nwDebtKeyColor.visibility = View.GONE
        binding.nwDebtText.visibility = View.GONE
        binding.nwAssetKeyColor.visibility = View.GONE
        binding.nwAssetText.visibility = View.GONE
    }

    /**
     * The cast requires setNetWorthData to have installed the month axis formatter; x is a month
     * index, written as month name and year only outside the dashboard.
     */
    private fun setDate(x: Float) {
        val dateFormatter =
            binding.netWorthChart.xAxis.valueFormatter as DateAxisValueFormatter<*>

        if (!dashboard) {
            binding.footerValue.text = dateFormatter.formatValue(
                x,
                DateTimeFormatter.ofPattern("MMMM yyyy")
            )
        }
    }

    /**
     * Fills the debt, asset and net worth labels from one month, asking the formatter provider
     * afresh for each.
     */
    private fun setNetWorthLabels(data: NetWorth) {
        binding.nwDebtText.text = context.getString(
            R.string.net_worth_amount_label,
            amountFormatter()
                .formatUnscaled(data.debts)
        )

        binding.nwAssetText.text = context.getString(
            R.string.assets_minus_liabilities_label,
            amountFormatter()
                .formatUnscaled(data.assets)
        )

        binding.labelText.text = amountFormatter()
            .formatUnscaled(data.netWorth)
    }

    override fun onValueSelected(e: Entry, h: Highlight?) {
        // Show the highlight on the net worth line while a value is selected
        netLineDataSet?.isHighlightEnabled = true

        // The cast holds because every entry was built with its month object as data.
        val data = e.data as NetWorth
        setNetWorthLabels(data)
        setDate(e.x)
    }

    override fun onNothingSelected() {
        // Hide the net worth line highlight again
        netLineDataSet?.isHighlightEnabled = false

        updateLabels()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Because binding is lateinit and set only here, setNetWorthData cannot run before
        // inflation finishes.
        binding = NetWorthWidgetBinding.bind(this)

        binding.netWorthChart.legend.isEnabled = false
        binding.netWorthChart.description.isEnabled = false
        binding.netWorthChart.axisLeft.isEnabled = false
        binding.netWorthChart.setOnChartValueSelectedListener(this)

        // Bars are listed first so the net worth line is drawn over them.
        binding.netWorthChart.drawOrder =
            arrayOf(
                DrawOrder.BAR,
                DrawOrder.BUBBLE,
                DrawOrder.CANDLE,
                DrawOrder.LINE,
                DrawOrder.SCATTER
            )
        binding.netWorthChart.extraLeftOffset = 18f

        binding.netWorthChart.setExtraRightOffset(18f)

        binding.netWorthChart.setExtraBottomOffset(4f)
        binding.netWorthChart.setDragEnabled(false)
        binding.netWorthChart.setNoDataText("")
        // The right axis, x axis and data renderers are replaced by custom ones that reuse the
        // chart's viewport handler and existing transformers.
        binding.netWorthChart.setRendererRightYAxis(
            YAxisLabelRenderer(
                binding.netWorthChart.viewPortHandler,
                binding.netWorthChart.axisRight,
                binding.netWorthChart.rendererRightYAxis.transformer
            )
        )

        binding.netWorthChart.setXAxisRenderer(
            XAxisIntervalRenderer(
                binding.netWorthChart.viewPortHandler,
                binding.netWorthChart.xAxis,
                binding.netWorthChart.rendererXAxis.transformer
            )
        )

        binding.netWorthChart.setRenderer(
            NetWorthCombinedChartRenderer(
                binding.netWorthChart,
                binding.netWorthChart.animator,
                binding.netWorthChart.viewPortHandler,
                50f
            )
        )

        // The axis formatter keeps one provider result from inflation time, unlike the labels,
        // which call the provider each time.
        val valueFormatter = CompactAxisFormatter(
            amountFormatter.invoke()
        )
        binding.netWorthChart.axisRight.valueFormatter = valueFormatter
        chartStyle.styleYAxis(binding.netWorthChart.axisRight)
        binding.netWorthChart.axisRight.setDrawLabels(true)

        chartStyle.styleXAxis(binding.netWorthChart.xAxis)

        binding.netWorthChart.isScaleYEnabled = false

        val markerView = MarkerView(getContext(), R.layout.net_worth_highlight_point)
        // Negative half-size offsets centre the marker layout on the highlighted point.
        markerView.setOffset(-0.5f * markerView.width, -0.5f * markerView.height)
        binding.netWorthChart.marker = markerView
    }
}
