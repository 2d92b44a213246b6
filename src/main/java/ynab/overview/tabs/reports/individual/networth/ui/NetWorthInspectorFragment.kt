/*
 * Shows the detailed net worth chart and the current account-filter description. Both come from a
 * report view model shared across the reports navigation graph. Each state emitted by its netWorth
 * flow redraws the chart and replaces the description text, and tapping the filter button opens
 * the account filter screen.
 */
package ynab.overview.tabs.reports.individual.networth.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import app.navigation.navigateSafely
import dagger.hilt.android.AndroidEntryPoint
import ynab.app.ViewIds
import ynab.app.databinding.FragmentNetWorthInspectorBinding
import ynab.lifecycle.collectInFragment
import ynab.overview.tabs.reports.overview.NetWorthState
import ynab.overview.tabs.reports.overview.ReportDashboardViewModel
import ynab.uicomponents.util.autoCleared

@AndroidEntryPoint
class NetWorthInspectorFragment : HiltNetWorthInspectorFragment() {
    /**
     * Scoped to the reports navigation graph, so this fragment and the other destinations in that
     * graph share one instance and its state.
     */
    private val viewModel: ReportDashboardViewModel by hiltNavGraphViewModels(ViewIds.reportsNavGraph)

    private var binding by autoCleared<FragmentNetWorthInspectorBinding>()
    private fun navigateOnClick(view: View) {
        findNavController().navigateSafely(NetWorthNavigation.toAccountFilter())
    }

    private fun renderViewState(netWorthViewState: NetWorthState) {
        binding.netWorthChartLayout.netWorthChart.setNetWorthData(
            chartData = netWorthViewState.chartData,
            dashboard = false,
            hasAccounts = netWorthViewState.hasAccounts,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The binding is assigned before collection starts because the collector writes to it on
        // every emission.
        binding = FragmentNetWorthInspectorBinding.inflate(inflater, container, false)
        viewModel.netWorth.collectInFragment(this) {
            renderViewState(it)
            binding.accountFilterDescription.setText(it.filterDescription)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each tap pushes the account filter destination, whose changes reach this screen through
        // the shared view model's flow.
        binding.accountFilterButton.setOnClickListener(::navigateOnClick)
    }
}
