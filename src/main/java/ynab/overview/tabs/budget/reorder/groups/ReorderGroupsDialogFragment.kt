/*
 * Shows a dialog listing master category groups that the user drags to reorder. Rows come from the
 * activity-scoped BudgetViewModel's Categories state, narrowed to master category rows. While a
 * drag happens, the touch callback moves rows in the adapter for display and asks the view model
 * whether a row may go above or below another and to commit the move. onCreateDialog must assign
 * adapter before onViewCreated starts collecting state into it.
 */
package ynab.overview.tabs.budget.reorder.groups

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.LinearListBinding
import app.keys.AppColors
import ynab.uicomponents.decoration.InsetDividerDecoration
import app.ui.dialog.DialogBuilderFactory
import kotlinx.coroutines.flow.filterIsInstance
import ynab.app.StringIds
import ynab.lifecycle.collectInFragment
import ynab.overview.tabs.budget.BudgetTabState2
import ynab.overview.tabs.budget.BudgetViewModel
import ynab.sharedlibrary.v8.MasterCategoryRowViewState

internal class ReorderGroupsDialogFragment : ReorderGroupsDialogFragmentBase() {

    private val viewModel: BudgetViewModel by activityViewModels()

    // Created in onCreateDialog, once the touch helper exists
    private lateinit var adapter: ReorderGroupsAdapter

    /**
     * Lazy, so it is built on first access inside onCreateDialog; its lambdas read adapter only
     * when invoked, after it is assigned, and identifierAtIndex gives null for an out-of-range
     * index.
     */
    private val touchHelper: ReorderTouchCallback by lazy {
        ReorderTouchCallback(
            identifierAtIndex = { adapter.rows.getOrNull(index = it)?.identifier },
            canMoveAbove = viewModel::canMoveAbove,
            canMoveBelow = viewModel::canMoveBelow,
            moveVisually = { fromPosition, toPosition -> adapter.moveRow(fromPosition, toPosition) },
            moveAbove = viewModel::moveAbove,
            moveBelow = viewModel::moveBelow,
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogBuilder = DialogBuilderFactory
            .createBuilder(context = activity!!)
            .setTitle(StringIds.reorder_groups_title)
            .setPositiveButton(StringIds.done_caps, null)

        val binding = LinearListBinding.inflate(layoutInflater, null, false)

        adapter = ReorderGroupsAdapter(dragStartListener = touchHelper::startDrag)

        binding.recyclerView.layoutManager = LinearLayoutManager(dialogBuilder.context)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(
            InsetDividerDecoration(
                context = binding.recyclerView.context!!,
                colorRes = AppColors.divider_budget,
                heightDp = 1,
                placement = InsetDividerDecoration.Placement.AllButLast,
            ),
        )

        touchHelper.attachToRecyclerView(binding.recyclerView)

        dialogBuilder.setView(binding.root)

        return dialogBuilder.create()
    }

    /**
     * Returns a bare View so that onViewCreated runs; the visible list lives in the dialog built
     * by onCreateDialog.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = View(context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Emissions that are not Categories states are skipped, leaving the current rows shown.
        viewModel.state.filterIsInstance<BudgetTabState2.Categories>()
            .collectInFragment(this) { state ->
                adapter.rows = state.scrollableViewStates
                    .map { it.viewState }
                    .filterIsInstance<MasterCategoryRowViewState>()
                // Each emission replaces the whole list, so every row is rebound.
                adapter.notifyDataSetChanged()
            }
    }
}
