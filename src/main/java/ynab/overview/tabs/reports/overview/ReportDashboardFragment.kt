/*
 * Shows the reports dashboard, with age-of-money and net-worth widgets fed by a view model shared
 * across the reports navigation graph. onCreateView inflates the binding and starts collecting
 * both view-model streams, each pushing its data straight into a widget. onViewCreated then wires
 * the rows and layouts that open the matching full report. On teardown, the chart library's static
 * job pools are replaced by reflection before the base teardown runs. scrollToTop lets tab
 * navigation reset the scroll position.
 */
package ynab.overview.tabs.reports.overview

import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import com.github.mikephil.charting.jobs.MoveViewJob
import com.github.mikephil.charting.jobs.ZoomJob
import com.github.mikephil.charting.utils.ObjectPool
import app.navigation.navigateSafelyById
import networth.MonthlyNetWorth
import tabnavigation.NavigationHandler
import timber.log.Timber
import ynab.app.R
import ynab.app.databinding.FragmentReportDashboardBinding
import ynab.lifecycle.collectInFragment
import ynab.overview.tabs.reports.individual.ageofmoney.data.ChartPoint
import ynab.ui_utils.scrollToAdaptive
import ynab.uicomponents.util.autoCleared

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class ReportDashboardFragment : HiltReportDashboardFragment(), NavigationHandler {
    /**
     * Scoped to reports_nav_graph, so destinations in that graph share one instance while the
     * graph is on the back stack.
     */
    private val viewModel: ReportDashboardViewModel by hiltNavGraphViewModels(R.id.reports_nav_graph)
    /**
     * Cleared with the view, so use the binding only between onCreateView and onDestroyView.
     */
    private var binding: FragmentReportDashboardBinding by autoCleared()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the fragment framework attaches the returned root
        // itself.
        binding = FragmentReportDashboardBinding.inflate(inflater, container, false)
        // Collection starts before the view is returned, so the binding has to be assigned first,
        // as on the line above.
        viewModel.ageOfMoney.collectInFragment(this) { chartData ->
            refreshAgeOfMoney(chartData)
        }
        // Only chartData from each emitted net-worth value reaches the widget.
        viewModel.netWorth.collectInFragment(this) { data ->
            refreshNetWorth(data.chartData)
        }
        return binding.root
    }

    override fun onDestroyView() {
        // Swap the chart library's static job pools for fresh ones so pooled jobs
        // no longer reference this view's chart.
        try {
            // The field is static, so set below takes null as the receiver; getDeclaredField
            // throws if the field is absent.
            val field = MoveViewJob::class.java.getDeclaredField("pool")
            field?.isAccessible = true
            // The job handed to the new pool of capacity 2 holds only null references, so nothing
            // pooled points at this chart.
            field?.set(null, ObjectPool.create(2, MoveViewJob(null, 0.0f, 0.0f, null, null)))
            val field2 = ZoomJob::class.java.getDeclaredField("pool")
            field2?.isAccessible = true
            field2?.set(
                null,
                ObjectPool.create(
                    2,
                    ZoomJob(null, 0.0f, 0.0f, 0.0f, 0.0f, null, null, null),
                ),
            )
        } catch (t: Throwable) {
            // Any reflection failure is logged as a warning, and teardown continues.
            Timber.w(t)
        }
        // Base teardown runs after the swap, whether or not the reflection succeeded.
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The header row and the middle layout both open the net worth report.
        binding.headerSection.netWorthRow.setOnClickListener {
            navigateToNetWorthReport()
        }
        binding.middleLayout.setOnClickListener {
            navigateToNetWorthReport()
        }

        // The age-of-money row and the bottom layout both open the age of money report.
        binding.summarySection.ageOfMoneyRow.setOnClickListener {
            navigateToAgeOfMoneyReport()
        }
        binding.bottomLayout.setOnClickListener {
            navigateToAgeOfMoneyReport()
        }
    }

    private fun navigateToNetWorthReport() {
        findNavController().navigateSafelyById(
            R.id.net_worth_report,
        )
    }

    private fun navigateToAgeOfMoneyReport() {
        findNavController().navigateSafelyById(
            R.id.age_of_money_report,
        )
    }

    private fun refreshAgeOfMoney(chartData: List<ChartPoint>) {
        binding.headerSection.ageOfMoneyWidget.setChartData(chartData)
    }

    private fun refreshNetWorth(chartData: ArrayList<MonthlyNetWorth>) {
        binding.summarySection.netWorthWidget.setNetWorthData(chartData)
    }

    /**
     * Called through NavigationHandler; scrolls the root back to its origin.
     */
    override fun scrollToTop() {
        binding.root.scrollToAdaptive(0, 0)
    }
}
