/*
 * Screen for editing one pending split of a transaction, bound to ComposeFrameBinding. In onCreate
 * it fetches the split and its parent TransactionBuilder from the activity's SplitDetailHandler;
 * if that fails, it pops itself and the later callbacks skip their work. The memo is written back
 * into the split on every click and on pause, and the view is redrawn on each budget edit event.
 * Done, discard and category clicks are forwarded to the same handler.
 */
package ynab.app.edit

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import app.binding.ComposeFrameBinding
import app.buttons.FilledIconButton
import javax.inject.Inject
import androidx.compose.ui.res.stringResource
import ui.fragment.setTitle
import ui.fragment.showActionBarStyled
import ynab.app.StringIds2
import ynab.app.ViewIds
import ynab.app.application.BudgetSwitcher
import ynab.app.category.CategoryNameResolver
import ynab.app.transaction.TransactionActivity
import ynab.keyboard.KeyboardUtils
import ynab.lifecycle.collectInFragment
import ynab.sharedlibrary.transactionmanager.Split
import ynab.sharedlibrary.transactionmanager.TransactionBuilder
import ynab.uicomponents.util.ProvideIndicationAndRippleTheme
import ynab.uicomponents.util.autoCleared
import ynab.utils.normalizeWhitespace

class SplitDetailFragment : SplitDetailFragmentBase(), View.OnClickListener {

    @Inject
    lateinit var categoryPrettifier: CategoryNameResolver

    @Inject
    lateinit var budgetSwitcher: BudgetSwitcher

    private var binding by autoCleared<ComposeFrameBinding>()

    /**
     * Looked up on every access rather than cached; the cast throws ClassCastException if the
     * activity is not a TransactionActivity.
     */
    private val host: SplitDetailHandler
        get() = (requireActivity() as TransactionActivity).splitEditState.splitDetFragHandler

    private lateinit var subTxnState: Split
    private lateinit var parentTransaction: TransactionBuilder

    companion object {
        fun newInstance(): Fragment {
            return SplitDetailFragment()
        }
    }

    /**
     * Whatever was clicked, the memo field is copied into the split first, so discarding or
     * opening the category picker still sees the typed memo. Ids other than the three handled ones
     * throw.
     */
    override fun onClick(v: View) {
        saveMemo()
        when (v.id) {
            ViewIds.buttonDone -> {
                saveMemo()
                host.finishEditing()
                KeyboardUtils.hideKeyboard(activity!!)
            }
            ViewIds.buttonDiscard -> host.discardEdits()
            ViewIds.categoryRow -> host.openCategoryPicker()
            else -> throw IllegalStateException("Unknown view")
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateView() {
        val sourceAccountId = parentTransaction.accountId
        val sourceAccountOnBudget = parentTransaction.accountOnBudget
        // When this returns true the subtitle shows the resolved category name and the row is
        // clickable; otherwise the subtitle shows a hint and the row is disabled.
        val isTransfer = subTxnState.isTransferNotBlocked(sourceAccountId, sourceAccountOnBudget)
        if (isTransfer) {
            binding.subtitleText.text = categoryPrettifier.resolveName(
                subTxnState.categoryName,
                subTxnState.categoryInternalName,
                0,
            )
            binding.linearContent.isEnabled = true
        } else {
            binding.subtitleText.text = ""
            binding.subtitleText.setHint(StringIds2.categoryHint)
            binding.linearContent.isEnabled = false
        }
        // A null payee name or memo is shown as empty text.
        binding.rightText.text = subTxnState.payeeDisplayName ?: ""
        binding.includedHeader.memoText.setText(subTxnState.memo ?: "")
    }

    /**
     * Whitespace is normalized here, so the split receives the normalized text rather than the raw
     * field contents.
     */
    private fun readMemo(): String = binding.includedHeader.memoText.text.toString().normalizeWhitespace()

    private fun saveMemo() {
        subTxnState.memo = readMemo()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pending split state may be missing; leave this screen then
        try {
            subTxnState = host.getPendingSplit()
            parentTransaction = host.getParentTransaction()
        } catch (e: NullPointerException) {
            // On this path the lateinit fields stay unset; onViewCreated and onPause check for that.
            requireActivity().supportFragmentManager.popBackStack()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = ComposeFrameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Guarded because onCreate may have left the fields unset, and saveMemo would then throw
        // on the uninitialized subTxnState.
        if (::parentTransaction.isInitialized) saveMemo()
    }

    override fun onResume() {
        super.onResume()
        showActionBarStyled()
        setTitle("Split")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without the split state nothing is wired up and updateView never runs, since it
        // dereferences both lateinit fields.
        if (!::parentTransaction.isInitialized) return
        with (binding) {
            composeView.setContent {
                ProvideIndicationAndRippleTheme {
                    FilledIconButton(
                        title = stringResource(id = StringIds2.done),
                        onClick = { this@SplitDetailFragment.onClick(binding.composeView) },
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }
            linearContent.setOnClickListener(this@SplitDetailFragment)
            footerLayout.setOnClickListener(this@SplitDetailFragment)
        }
        // The view is filled only when budgetEditEvents emits; each emission re-reads the split
        // and overwrites the memo field with the split's stored memo.
        budgetSwitcher.budgetEditEvents(null).collectInFragment(this) {
            updateView()
        }
    }

    /**
     * Contract the hosting activity supplies through TransactionActivity.splitEditState;
     * getPendingSplit and getParentTransaction must succeed before this screen shows anything.
     */
    interface SplitDetailHandler {
        fun openCategoryPicker()
        fun removePendingSplit(pendingSplit: Split)
        fun updatePendingSplit(pendingSplit: Split)
        fun finishEditing()
        fun discardEdits()
        fun getPendingSplit(): Split
        fun getParentTransaction(): TransactionBuilder
        fun applyPendingSplit(pendingSplit: Split)
    }
}
