/*
 * Shows the age-of-money chart using the view model shared across the report dashboard graph. The
 * binding is set before collection starts, so each list of chart points the view model emits is
 * handed straight to the chart inside the form include.
 */
package ynab.overview.tabs.reports.individual.ageofmoney.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import ynab.app.R
import ynab.app.databinding.FragmentAgeOfMoneyInspectorBinding
import ynab.lifecycle.collectInFragment
import ynab.overview.tabs.reports.individual.ageofmoney.data.ChartPoint
import ynab.overview.tabs.reports.overview.ReportDashboardViewModel
import ynab.uicomponents.util.autoCleared

class AgeOfMoneyInspectorFragment : AgeOfMoneyInspectorFragmentBase() {

    /**
     * Scoped to the reportDashboard navigation graph, so fragments within that graph get the same
     * instance.
     */
    private val viewModel: ReportDashboardViewModel by hiltNavGraphViewModels(R.id.reportDashboard)

    private var binding: FragmentAgeOfMoneyInspectorBinding by autoCleared()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view returned by the base class is ignored, and this fragment's own binding root is
        // returned instead.
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentAgeOfMoneyInspectorBinding.inflate(inflater, container, false)

        // Each new emission replaces the chart's data.
        viewModel.ageOfMoney.collectInFragment(this) { chartData ->
            layoutChart(chartData)
        }

        return binding.root
    }

    private fun layoutChart(chartData: List<ChartPoint>) {
        binding.formInclude.chart.setChartData(chartData, false)
    }
}
