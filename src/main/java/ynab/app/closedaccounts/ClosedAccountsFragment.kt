/*
 * Shows closed accounts in a vertical list and forwards taps to the view model. The adapter is
 * built once in onCreate, so it survives view recreation. The binding is inflated again in
 * onCreateView and cleared with the view. onViewCreated connects the list to that adapter and
 * collects view-model state for as long as the view lives. Each state replaces the adapter's
 * items, and each tapped row becomes an AccountTapped event.
 */
package ynab.app.closedaccounts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.currency.CurrencyFormatter
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ui.fragment.viewLifecycleScope
import app.binding.LinearListBinding
import ynab.uicomponents.util.autoCleared

class ClosedAccountsFragment : ClosedAccountsFragmentBase() {
  private val viewModel: ClosedAccountsViewModel by viewModels()

  private var binding: LinearListBinding by autoCleared()
  private lateinit var adapter: ClosedAccountsAdapter

  /**
   * A provider function rather than a formatter; it is called only once, in onCreate, so the
   * adapter keeps that single formatter instance.
   */
  @Inject
  lateinit var amountFormatter: () -> CurrencyFormatter

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    adapter = ClosedAccountsAdapter(requireActivity(), amountFormatter(), ::handleAccountClick)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = LinearListBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val recyclerView = binding.recyclerView
    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    recyclerView.adapter = adapter

    // Collecting in the view lifecycle scope stops rendering when the view is destroyed, before
    // the auto-cleared binding is gone.
    viewModel.state.onEach(::render).launchIn(viewLifecycleScope)
  }

  private fun handleAccountClick(it: ClosedAccount) {
    viewModel.handle(
      ClosedAccountEvent.AccountTapped(
        entityId = it.entityId,
        accountDetailType = it.accountDetailType,
        accountType = it.accountType,
        name = it.name
      )
    )
  }

  /**
   * The expression-bodied when must cover every state, so a new state needs a branch here; Loading
   * clears any rows left from a previous load.
   */
  private fun render(viewState: ClosedAccountsState) = when (viewState) {
    ClosedAccountsState.Loading -> {
      adapter.setItems(emptyList())
    }
    is ClosedAccountsState.Loaded -> {
      adapter.setItems(viewState.closedAccountList)
    }
  }
}
