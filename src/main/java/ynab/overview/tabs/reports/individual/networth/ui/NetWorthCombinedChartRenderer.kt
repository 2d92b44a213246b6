/*
 * Builds the sub-renderers a combined chart draws with, so bar data gets rounded corners of the
 * given radius and line data uses the library's line renderer. createRenderers walks the chart's
 * draw order and adds one renderer for each kind that has data. The list follows that order, so
 * later renderers paint over earlier ones. Bubble, candle and scatter entries add nothing, so such
 * data is not drawn.
 */
package ynab.overview.tabs.reports.individual.networth.ui

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.renderer.CombinedChartRenderer
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * Combined chart renderer that draws bar data with [NetWorthRoundedBarRenderer]
 * and line data with the standard [LineChartRenderer]. Bubble, candle and
 * scatter data get no sub-renderer.
 */
class NetWorthCombinedChartRenderer(
    chart: CombinedChart,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler,
    private val radius: Float,
) : CombinedChartRenderer(chart, animator, viewPortHandler) {
    /**
     * Rebuilds the whole renderer list from the chart's current data and draw order.
     */
    override fun createRenderers() {
        // Clearing first keeps repeated calls from stacking duplicate renderers.
        mRenderers.clear()
        // mChart is a weak reference; if the chart has been collected, get() returns null and this
        // cast throws.
        val chartInstance = mChart.get() as CombinedChart
        // Walking drawOrder keeps the z-order the chart was given; with the default BAR, BUBBLE,
        // LINE, CANDLE, SCATTER, the line is painted over the bars.
        for (drawOrder in chartInstance.drawOrder) {
            when (drawOrder) {
                CombinedChart.DrawOrder.BAR -> {
                    // With no bar data, no bar renderer is added, so a line-only chart gets just
                    // the line renderer.
                    if (chartInstance.barData != null) {
                        // The rounded renderer shares the animator and viewport, so bars animate
                        // and clip in step with the line.
                        mRenderers.add(
                            NetWorthRoundedBarRenderer(
                                chart = chartInstance,
                                animator = mAnimator,
                                viewPortHandler = mViewPortHandler,
                                cornerRadius = radius,
                            ),
                        )
                    }
                }
                CombinedChart.DrawOrder.BUBBLE -> {
                    if (chartInstance.bubbleData != null) {
                        // no sub-renderer for bubble data
                    }
                }
                CombinedChart.DrawOrder.LINE -> {
                    if (chartInstance.lineData != null) {
                        mRenderers.add(
                            LineChartRenderer(
                                chartInstance,
                                mAnimator,
                                mViewPortHandler,
                            ),
                        )
                    }
                }
                // The candle data is read and discarded; nothing is added for it.
                CombinedChart.DrawOrder.CANDLE -> {
                    // no sub-renderer for candle data
                    chartInstance.candleData
                }
                CombinedChart.DrawOrder.SCATTER -> {
                    // no sub-renderer for scatter data
                    chartInstance.scatterData
                }
            }
        }
    }
}
