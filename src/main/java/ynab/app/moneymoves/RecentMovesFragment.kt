/*
 * Shows recent money moves for a selection string in a recycler view, or a titled error view when
 * loading fails. The selection travels through the fragment arguments into an assisted view-model
 * factory, so instances should come from newInstance. Row actions go to the view model, which
 * emits state for render and one-off events that either change the host activity's month or log
 * analytics and navigate to category details.
 */
package ynab.app.moneymoves

import app.analytics.AnalyticsTracker
import app.analytics2.AnalyticsEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import javax.inject.Inject
import app.navigation.navigateSafely
import ynab.app.category.TypedCategory
import app.binding.EmptyContentListBinding
import ynab.lifecycle.collectInFragment
import ynab.overview.OverviewActivity
import ynab.shared_library_ui.money_moves.MoneyMovesViewStateAdapter
import ynab.uicomponents.util.autoCleared
import ynab.uicomponents.viewmodels.assistedViewModel
import ynab.utils.isInTestEnvironment

class RecentMovesFragment : RecentMovesFragmentBase() {

    companion object {
        /**
         * The "selection" key written here must match the key createViewModel reads back.
         */
        fun newInstance(selection: String): RecentMovesFragment =
            RecentMovesFragment().apply {
                arguments = Bundle().apply {
                    putString("selection", selection)
                }
            }

        private fun createViewModel(fragment: RecentMovesFragment): RecentMovesViewModel =
            with(fragment) {
                // Runs lazily on first viewModel access; requireArguments throws without
                // arguments, and the !! throws when the key is absent.
                viewModelFactory.create(requireArguments().getString("selection")!!)
            }
    }

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var viewModelFactory: RecentMovesViewModelFactory

    private var binding by autoCleared<EmptyContentListBinding>()

    private val viewModel: RecentMovesViewModel by assistedViewModel { createViewModel(this@RecentMovesFragment) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = EmptyContentListBinding.inflate(inflater, container, false)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        // Row interactions are passed to viewModel::handle, which is how the MonthChanged and
        // CategoryMonthSelected events collected below arise.
        val adapter = MoneyMovesViewStateAdapter(
            viewModel::handle,
            requireActivity().isInTestEnvironment
        )

        binding.recyclerView.adapter = adapter

        // The adapter is a local value, so it is handed to render on each state emission.
        viewModel.state.collectInFragment(this) { render(it, adapter) }
        viewModel.events.collectInFragment(this) {
            when (it) {
                is CategoryMonthEvent.MonthChanged -> (requireActivity() as OverviewActivity).selectMonth(it.month)
                is CategoryMonthEvent.CategoryMonthSelected -> {
                    analytics.logEvent2(AnalyticsEvent.ClickedCategoryRecentMoves)
                    val category = it.category
                    findNavController().navigateSafely(
                        RecentMovesDirections.toCategoryDetails(
                            TypedCategory(category.categoryId, category.name, category.isDebt),
                            it.month
                        )
                    )
                }
            }
        }

        return binding.root
    }

    private fun render(viewState: MovesLoadState, adapter: MoneyMovesViewStateAdapter) {
        when (viewState) {
            // Loading only hides the empty view; the adapter keeps whatever list it last received.
            MovesLoadState.Loading -> binding.emptyView.isVisible = false

            is MovesLoadState.Failure -> {
                binding.emptyView.setTitleText(viewState.message.title)
                binding.emptyView.setDescriptionText(viewState.message.detail)
                binding.emptyView.isVisible = true
            }
            is MovesLoadState.Success -> adapter.submitList(viewState.viewStates)
        }
    }
}
