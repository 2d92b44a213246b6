/*
 * Shows an account's working, cleared and uncleared balances, and switches to a reconciliation
 * summary that adds bank balance and difference when the state calls for it. Two view models work
 * together: the reconciliation one lives on the parent fragment, and its view state is handed to
 * this fragment's summary view model when that model is built. Once the view exists, the summary
 * state is collected and each emission is rendered by show. The animated swap between the two
 * layouts runs only when the visible layout actually changes. Both view models read the account id
 * from the arguments set by newInstance.
 */
package ynab.app.accountsummary

import app.amount.AmountTextPresenter
import app.amount.TextColors
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.transition.TransitionManager
import app.currency.CurrencyFormatter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import com.google.android.material.transition.MaterialSharedAxis as SharedAxisTransition
import ui.fragment.viewLifecycleScope
import ynab.app.accountsummary.AccountSummaryViewState.AccountAmounts
import ynab.app.accountsummary.AccountSummaryViewState.ReconciliationAmounts
import ynab.app.databinding.FragmentAccountSummaryBinding
import ynab.app.reconciliation.ReconciliationViewModel
import ynab.app.reconciliation.ReconciliationViewModelFactory
import ynab.uicomponents.util.autoCleared
import ynab.uicomponents.viewmodels.assistedViewModel

@AndroidEntryPoint
class AccountSummaryFragment : Hilt_AccountSummaryFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The formatter provider is invoked once here, so the presenter keeps that one formatter
        // for the fragment's lifetime. It must be set before show runs, which the
        // onCreate-before-onViewCreated order guarantees.
        amountDisplayHelper = AmountTextPresenter(amountFormatter(), TextColors.defaultColors())
    }

    // Scoped to the parent fragment so the reconciliation state is shared with it
    private val reconciliationViewModel: ReconciliationViewModel by assistedViewModel({ parentFragment!! }) {
        // requireArguments throws if no arguments were set, and the non-null assertion throws if
        // "accountId" is missing. newInstance supplies both.
        val args = requireArguments()
        reconciliationViewModelFactory.createViewModel(
            accountId = args.getString("accountId")!!
        )
    }
    /**
     * Reading reconciliationViewModel inside this factory forces the parent-scoped model to be
     * created first, so its view state can be passed on.
     */
    private val viewModel: AccountSummaryViewModel by assistedViewModel {
        val args = requireArguments()
        viewModelFactory.create(
            accountId = args.getString("accountId")!!,
            reconciliationViewState = reconciliationViewModel.getViewState()
        )
    }

    private var binding: FragmentAccountSummaryBinding by autoCleared()

    private lateinit var amountDisplayHelper: AmountTextPresenter

    @Inject
    lateinit var viewModelFactory: AccountSummaryViewModelFactory

    @Inject
    lateinit var reconciliationViewModelFactory: ReconciliationViewModelFactory

    @Inject
    lateinit var amountFormatter: () -> CurrencyFormatter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentAccountSummaryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection follows the view lifecycle scope, so states are rendered only while the view
        // exists.
        viewLifecycleScope.launch {
            viewModel.viewState.collect(::show)
        }
    }

    /**
     * Must be called before the visibility changes so both delayed transitions capture them. The
     * fragment root's shows and hides the two layouts; the window root's moves the views their
     * change shifts (only bounds: a second visibility transition on the same views would leave the
     * hidden one shown). Each lasts 300 ms.
     */
    private fun beginTransition() {
        TransitionManager.beginDelayedTransition(
            binding.root,
            SharedAxisTransition(SharedAxisTransition.Y, true).setDuration(300)
        )
        TransitionManager.beginDelayedTransition(
            binding.root.rootView as ViewGroup,
            androidx.transition.ChangeBounds().setDuration(300)
        )
    }

    private fun show(viewState: AccountSummaryViewState) = when (viewState) {
        is ReconciliationAmounts -> {
            // This guard makes only the switch animate. With two ReconciliationAmounts in a row,
            // the first runs the transition and hides details, and the second only rewrites the
            // amounts.
            if (binding.summaryInclude.root.visibility != View.VISIBLE) {
                beginTransition()
                binding.detailsLayout.visibility = View.GONE
                binding.summaryInclude.root.visibility = View.VISIBLE
            }
            // Difference and bank balance exist only in the reconciliation state, so only this
            // layout shows them.
            with(binding.summaryInclude) {
                amountDisplayHelper.setAmount(difference, viewState.difference)
                amountDisplayHelper.setAmount(bankBalance, viewState.bankBalance)
                amountDisplayHelper.setAmount(workingBalance, viewState.amounts.workingBalance)
                amountDisplayHelper.setAmount(clearedBalance, viewState.amounts.cleared)
                amountDisplayHelper.setAmount(unclearedBalance, viewState.amounts.uncleared)
            }
        }
        is AccountAmounts -> {
            // This mirrors the reconciliation branch: the transition runs only when the details
            // layout is not already visible.
            if (binding.detailsLayout.visibility != View.VISIBLE) {
                beginTransition()
                binding.detailsLayout.visibility = View.VISIBLE
                binding.summaryInclude.root.visibility = View.GONE
            }
            with(binding) {
                amountDisplayHelper.setAmount(workingBalanceAmountLabel, viewState.amounts.workingBalance)
                amountDisplayHelper.setAmount(clearedAmountLabel, viewState.amounts.cleared)
                amountDisplayHelper.setAmount(unclearedAmountLabel, viewState.amounts.uncleared)
            }
        }
    }

    companion object {
        /**
         * The bundle key must match the "accountId" string that both view model factories read.
         */
        fun newInstance(accountId: String): AccountSummaryFragment {
            return AccountSummaryFragment().apply {
                arguments = bundleOf(
                    "accountId" to accountId
                )
            }
        }
    }
}
