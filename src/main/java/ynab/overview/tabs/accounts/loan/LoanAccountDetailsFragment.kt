/*
 * Shows a loan account's activity in a RecyclerView with a progress bar. On attach the fragment
 * reads the account id from its arguments, which the view model factory needs, and registers the
 * view model as a lifecycle observer until detach. Once the view exists it collects view states.
 * Loading shows the progress bar, while Dashboard hides it, sets the title and submits the
 * activity list. Each submitted list also rebuilds the divider decoration from positions computed
 * over that list.
 */
package ynab.overview.tabs.accounts.loan

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ProgressRecyclerBinding
import ynab.uicomponents.decoration.InsetDividerDecoration
import app.loanaccount.ui.LoanAccountAdapter as LoanAccountDetailsAdapter
import app.keys.AppColors
import ui.fragment.setTitle
import ynab.lifecycle.collectInFragment
import ynab.sharedlibrary.v8.LoanAccountActivityItemViewState
import ynab.sharedlibrary.v8.LoanAccountActivitySubItemViewState
import ynab.sharedlibrary.v8.LoanAccountHistorySeparatorViewState
import ynab.sharedlibrary.v8.LoanAccountMonthHeaderViewState
import ynab.sharedlibrary.v8.LoanAccountPaymentProgressViewState
import ynab.sharedlibrary.v8.ViewState
import ynab.uicomponents.util.autoCleared
import ynab.uicomponents.viewmodels.assistedViewModel
import ynab.utils.isInTestEnvironment

class LoanAccountDetailsFragment : LoanAccountDetailsFragmentBase() {
    /**
     * Must be assigned before the view model is first used, because the viewModel delegate's
     * factory lambda calls it.
     */
    lateinit var viewModelFactory: LoanAccountDetailsViewModelFactory

    private lateinit var accountId: String

    private val viewModel: LoanAccountDetailsViewModel by assistedViewModel {
        viewModelFactory.createViewModel(accountId)
    }

    private var binding by autoCleared<ProgressRecyclerBinding>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws if the arguments or the "accountId" entry are missing. The id is stored before
        // addObserver touches viewModel, because the factory lambda reads accountId.
        accountId = arguments!!.getString("accountId")!!
        lifecycle.addObserver(viewModel)
    }

    override fun onDetach() {
        lifecycle.removeObserver(viewModel)
        super.onDetach()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProgressRecyclerBinding.inflate(inflater, container, false)

        // Item actions from the adapter go straight to the view model's handleAction.
        val adapter = LoanAccountDetailsAdapter(
            viewModel::handleAction,
            requireActivity().isInTestEnvironment
        )
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each emitted view state is passed to render.
        viewModel.viewState.collectInFragment(this) {
            render(it)
        }
    }

    private fun render(viewState: LoanPlannerState) {
        when (viewState) {
            is LoanPlannerState.Loading -> {
                binding.progressBar.isVisible = true
            }
            is LoanPlannerState.Dashboard -> {
                binding.progressBar.isVisible = false
                setTitle(viewState.title)
                updateList(viewState.activity)
            }
        }
    }

    private fun updateList(loanActivity: List<ViewState>) {
        // Reuses the adapter attached in onCreateView, and the cast relies on it still being that
        // type.
        val adapter = binding.recyclerView.adapter as LoanAccountDetailsAdapter
        // Divider positions depend on the current list, so every old decoration is removed first.
        // Otherwise dividers from earlier lists would stack up.
        while (binding.recyclerView.itemDecorationCount > 0) {
            binding.recyclerView.removeItemDecorationAt(0)
        }
        binding.recyclerView.addItemDecoration(
            InsetDividerDecoration(
                context = requireContext(),
                colorRes = AppColors.divider,
                heightDp = 1,
                placement = InsetDividerDecoration.Placement.Positions(
                    locations = collectSeparatorPositions(loanActivity)
                )
            )
        )
        adapter.submitList(loanActivity)
    }

    /**
     * A separator is added for positions that have an Activity Item or Sub Item as long as their next
     * neighbour in the list isn't a Sub Item. Separators are also added after a history separator, month
     * header and payment progress.
     */
    private fun collectSeparatorPositions(list: List<ViewState>): Set<Int> {
        // Example: for [ActivityItem, SubItem, SubItem, MonthHeader], indices 0 and 1 are skipped
        // because a sub item follows each, while 2 and 3 are added, giving {2, 3}. Any other view
        // state type gets a separator only when it is last, and an empty list yields {-1}.
        val set = HashSet<Int>()
        var index = 0
        list.forEach { viewState ->
            when (viewState) {
                is LoanAccountActivityItemViewState,
                is LoanAccountActivitySubItemViewState -> {
                    // Check the next item to see if it is a sub item
                    val nextItem = list.getOrNull(index + 1)
                    if (nextItem !is LoanAccountActivitySubItemViewState) {
                        set.add(index)
                    }
                }
                is LoanAccountHistorySeparatorViewState,
                is LoanAccountMonthHeaderViewState,
                is LoanAccountPaymentProgressViewState -> {
                    set.add(index)
                }
            }
            // forEach gives no index, so the position is tracked by hand and must advance for
            // every element, whether it matched or not.
            index += 1
        }
        // Always add separator on final view
        set.add(list.lastIndex)
        return set
    }
}
