/*
 * Shows one selected transaction as a header above a list of other transactions it could be
 * matched with. The selected id arrives in the SELECTED_TRANSACTION_ID extra and is passed to the
 * view model factory. Tapping a list row returns that row's id under RESULT_TRANSACTION_ID with
 * RESULT_OK and closes the screen. onCreate sets up the binding, binders and adapter before
 * collecting view model state, and show switches the header, list and empty title for each state.
 */
package ynab.app.transactions

import app.amount.AmountTextPresenter
import app.amount.TextColors
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.currency.CurrencyFormatter
import dagger.hilt.android.AndroidEntryPoint
import app.binding.ListScreenBinding
import javax.inject.Inject
import ynab.app.category.CategoryNameResolver
import ynab.lifecycle.collectInActivity
import ynab.uicomponents.viewmodels.assistedViewModel

@AndroidEntryPoint
class TransactionMatchActivity : Hilt_TransactionMatchActivity(), TransactionListAdapter.OnTransactionClickListener {
  private lateinit var binding: ListScreenBinding
  /**
   * The view model is created from createViewModel on first access, and a missing id extra throws
   * a NullPointerException there because of the non-null assertion.
   */
  private val viewModel: TransactionMatchViewModel by assistedViewModel { createViewModel() }
  private lateinit var transactionMatchBinder: TransactionBuilderBinder
  private lateinit var amountDisplay: AmountTextPresenter

  private lateinit var transactionAdapter: TransactionListAdapter

  @Inject
  lateinit var amountFormatter: Function0<CurrencyFormatter>
  @Inject
  lateinit var viewModelFactory: TransactionMatchViewModelFactory
  @Inject
  lateinit var categoryPrettifier: CategoryNameResolver

  private fun createViewModel(): TransactionMatchViewModel {
    val transactionId = intent.getStringExtra(SELECTED_TRANSACTION_ID)
    return viewModelFactory.createViewModel(transactionId!!)
  }

  /**
   * Called by the adapter when a row is tapped.
   */
  override fun onTransactionClick(transactionId: String) {
    setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_TRANSACTION_ID, transactionId))
    finish()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ListScreenBinding.inflate(layoutInflater)
    setContentView(binding.root)
    setSupportActionBar(binding.appBar.toolbar)
    // amountFormatter and categoryPrettifier are first read after this call.
    inject()

    amountDisplay = AmountTextPresenter(amountFormatter.invoke(), TextColors.defaultColors())
    transactionMatchBinder = TransactionBuilderBinder(
      this, TransactionBinder(
        this, amountFormatter.invoke(), categoryPrettifier
      )
    )

    // These column names are passed to the adapter as they stand; no internal column is given, so
    // the adapter gets null for it.
    transactionAdapter =
      TransactionListAdapter(
        context = this,
        mBottomRightColumnName = "categoryName",
        mBottomLeftColumnName = "accountName",
        mBottomLeftInternalColumnName = null,
        handler = this
      )
    binding.recyclerView.adapter = transactionAdapter
    binding.recyclerView.layoutManager = LinearLayoutManager(this)

    // Collection starts last, so show never runs before binding, transactionMatchBinder and
    // transactionAdapter are assigned.
    viewModel.state.collectInActivity(this, collector = ::show)
  }

  private fun show(viewState: TransactionMatchState) {
    when (viewState) {

      is TransactionMatchState.Matches -> {
        binding.headerInclude.root.visibility = View.VISIBLE
        binding.progressContainer.visibility = View.GONE
        transactionMatchBinder.bindTransaction(
          binding.headerInclude,
          viewState.selectedTransaction
        )
        binding.title.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
        // The adapter gets the new cursor of candidate transactions on every Matches state.
        transactionAdapter.swapCursor(viewState.transactionListCursor)
      }

      // While fetching, the header, progress container, title and list are all hidden.
      TransactionMatchState.Fetching -> {
        binding.headerInclude.root.visibility = View.GONE
        binding.progressContainer.visibility = View.GONE
        binding.title.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
      }

      is TransactionMatchState.Empty -> {
        binding.headerInclude.root.visibility = View.VISIBLE
        binding.progressContainer.visibility = View.GONE
        transactionMatchBinder.bindTransaction(
          binding.headerInclude,
          viewState.selectedTransaction
        )
        // Empty keeps the selected-transaction header and shows the title in place of the list.
        binding.title.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.GONE
      }
    }
  }
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      android.R.id.home -> {
        // The toolbar's home button acts the same as the back button.
        onBackPressed()
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  companion object {
    // Intent extra keys
    const val SELECTED_TRANSACTION_ID = "selectedTransactionId"
    const val RESULT_TRANSACTION_ID = "resultTransactionId"
  }
}
