/*
 * Shows a list of accounts to pick from and hands the host activity's AccountSelectionListener to
 * the adapter. The view model is built through an assisted factory with the excluded account id
 * from the arguments. Its view states are collected through collectInFragment and pushed into the
 * adapter. The adapter is created once in onCreate, which runs after onAttach has set the
 * listener.
 */
package ynab.app.accountchooser

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RecyclerContentBinding
import app.currency.CurrencyFormatter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ui.fragment.showActionBarStyled
import ynab.app.edit.AccountSelectionListener
import ynab.keyboard.KeyboardUtils
import ynab.lifecycle.collectInFragment
import ynab.uicomponents.util.autoCleared
import ynab.uicomponents.viewmodels.assistedViewModel

@AndroidEntryPoint
class AccountChooserFragment : Hilt_AccountChooserFragment() {
    @Inject lateinit var viewModelFactory: AccountChooserViewModelFactory
    @Inject lateinit var amountFormatter: () -> CurrencyFormatter
    private val viewModel: AccountChooserViewModel by assistedViewModel { createViewModel() }
    private lateinit var adapter: AccountChooserAdapter
    private var listener: AccountSelectionListener? = null
    private var binding by autoCleared<RecyclerContentBinding>()
    private val currentAccountId by lazy { readCurrentAccountId() }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement AccountSelectionListener, or this cast throws
        // ClassCastException.
        listener = context as AccountSelectionListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built once per fragment instance and reused when the view is recreated. Evaluating
        // currentAccountId here triggers its lazy read from the arguments.
        adapter = AccountChooserAdapter(activity!!, amountFormatter(), listener, currentAccountId)
    }

    /**
     * Throws when the fragment has no arguments, which newInstance always sets. It can return null
     * when no account is selected.
     */
    private fun readCurrentAccountId() = arguments!!.getString("currentlySelectedAccountId")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = RecyclerContentBinding.inflate(inflater, container, false)
        showActionBarStyled()
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        KeyboardUtils.hideKeyboard(requireActivity())
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // Each emitted state replaces the whole account list in the adapter.
        viewModel.viewState.collectInFragment(this) { show(it) }
    }

    /**
     * Called by assistedViewModel when the view model is first needed. The id is null when
     * newInstance was given null.
     */
    private fun createViewModel(): AccountChooserViewModel {
        val excludeAccountId = requireArguments().getString("excludeAccountId")
        return viewModelFactory.create(excludeAccountId)
    }

    private fun show(viewState: AccountChooserViewState) {
        adapter.setAccounts(viewState.accounts)
    }

    companion object {
        /**
         * Both ids are stored as nullable argument strings. The keys must match the ones read in
         * readCurrentAccountId and createViewModel.
         */
        fun newInstance(excludeAccountId: String?, currentlySelectedAccountId: String?): Fragment =
            AccountChooserFragment().apply {
                arguments = Bundle().apply {
                    putString("excludeAccountId", excludeAccountId)
                    putString("currentlySelectedAccountId", currentlySelectedAccountId)
                }
            }
    }
}
