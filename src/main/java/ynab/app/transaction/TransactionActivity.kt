/*
 * Hosts the screen for creating or editing one transaction: it turns the launch extras into a
 * TransactionSource, builds a TransactionViewModel from them and renders every
 * TransactionViewState the view model's workflow emits. Input from chooser fragments, dialogs,
 * keyboard visibility, location updates and shared-library budget events becomes Action objects
 * dispatched to the workflow on lifecycleScope. render then shows or removes the choosers, date
 * picker and split editor by tag so the fragments follow the state. While the split editor is
 * open, a SplitController in splitSession receives split-related results instead of the workflow.
 * Back presses close the topmost known fragment before anything reaches the workflow.
 */
package ynab.app.transaction

import app.analytics.AnalyticsTracker
import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.amount.ClipboardDelegate
import app.compose.HostScreen
import app.binding.ComposeScreenBinding
import dialogs.DateRangeDialogListener
import time.DateConverter
import app.dialog.DialogDismissListener
import effects.handleEffect
import io.requery.android.database.sqlite.SQLiteDatabase
import java.time.LocalDate
import java.util.ArrayList
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber
import ynab.app.R
import ynab.app.accountchooser.AccountChooserFragment
import ynab.app.date.DateRange
import ynab.app.edit.AccountSelectionListener
import ynab.app.edit.CategoryChooserFragment
import ynab.app.edit.DateRangeDialogFragment
import ynab.app.edit.NearbyPayeeListener
import ynab.app.edit.PayeeChoice
import ynab.app.edit.PayeeChooserFragment
import ynab.app.edit.SelectableAccount
import ynab.app.edit.SelectableCategory
import ynab.app.edit.SplitDetailFragment
import ynab.app.edit.SplitEditState
import ynab.app.edit.TxnSplitFragment
import ynab.app.flags.EditFlagNamesFragment
import ynab.app.location.LocationDetector
import ynab.app.location.NearbyPayeeLocation
import ynab.app.sharedlibrary.ClearedStatus
import ynab.app.util.getOrCreateFragment
import ynab.app.util.hasFragmentByTag
import ynab.app.util.isPermissionGranted
import ynab.app.util.removeFragmentByTag
import ynab.app.util.removeFragmentByTagAsync
import ynab.app.util.replaceFragment
import ynab.keyboard.KeyboardUtils
import ynab.keyboard.KeyboardVisibilityWatcher
import ynab.lifecycle.collectInActivity
import ynab.overview.tabs.accounts.TransactionDigest
import ynab.sharedlibrary.transactionmanager.BaseAmount
import ynab.sharedlibrary.transactionmanager.Split
import ynab.sharedlibrary.transactionmanager.TransactionBuilder
import ynab.sharedlibrary.v8.SharedLibraryEvent
import ynab.sharedlibrary.v8.SharedLibraryEventFlow
import ynab.uicomponents.transitions.ScreenTransition
import ynab.uicomponents.util.IndicationRippleProvider

/**
 * Implements the listener interfaces of the chooser and dialog fragments so their results arrive
 * here and are forwarded, mostly as workflow actions.
 */
class TransactionActivity : BaseTransactionActivity(), AccountSelectionListener,
    CategoryChooserFragment.SelectionListener, DateRangeDialogListener, DialogDismissListener,
    EditFlagNamesFragment.EditFlagNamesListener, TransactionHandler, NearbyPayeeListener, ClipboardDelegate {

    companion object {
        /**
         * Stores the digest's id, type and cleared status under the keys readDigest reads back; a
         * non-null id makes getLaunchArgs treat the launch as an existing transaction.
         */
        fun createIntent(context: Context, transactionDigest: TransactionDigest) =
            Intent(context, TransactionActivity::class.java).apply {
                putExtra("TRANSACTION_ID", transactionDigest.id)
                putExtra("TRANSACTION_TYPE", transactionDigest.type)
                putExtra("TRANSACTION_CLEARED", transactionDigest.cleared)
            }

        /**
         * Null optional arguments are left out of the intent rather than stored, so getLaunchArgs
         * sees them as missing; AMOUNT and IS_OUTFLOW are always written.
         */
        fun newTransactionIntent(
            context: Context,
            defaultAccountId: String? = null,
            defaultAmount: Long = 0L,
            defaultIsOutflow: Boolean = true,
            defaultCategoryId: String? = null,
            payeeId: String? = null,
            date: Long? = null,
        ) =
            Intent(context, TransactionActivity::class.java).apply {
                if (defaultAccountId != null) {
                    putExtra("ACCOUNT_ID", defaultAccountId)
                }
                putExtra("AMOUNT", defaultAmount)
                putExtra("IS_OUTFLOW", defaultIsOutflow)
                if (defaultCategoryId != null) {
                    putExtra("CATEGORY_ID", defaultCategoryId)
                }
                if (payeeId != null) {
                    putExtra("PAYEE_ID", payeeId)
                }
                // A missing DATE is read by getLaunchArgs as Long.MIN_VALUE and mapped back to
                // null, so the two cases stay distinct.
                if (date != null) {
                    putExtra("DATE", date)
                }
            }

        /**
         * A new-transaction launch with only an account, plus RECONCILING set to true, which
         * getLaunchArgs passes on as the reconciling flag.
         */
        fun reconcileIntent(context: Context, accountId: String?): Intent =
            newTransactionIntent(context, accountId, defaultCategoryId = null)
            .putExtra("RECONCILING", true)

        /**
         * On API 34 and later the class-checked getSerializableExtra overload is used, on older
         * versions the untyped one with a nullable cast; a missing extra gives null in both cases.
         */
        private fun Intent.readDigest() = TransactionDigest(
            getStringExtra("TRANSACTION_ID"),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                getSerializableExtra("TRANSACTION_TYPE", BaseAmount.Type::class.java)
            } else {
                getSerializableExtra("TRANSACTION_TYPE") as BaseAmount.Type?
            },
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                getSerializableExtra("TRANSACTION_CLEARED", ClearedStatus::class.java)
            } else {
                getSerializableExtra("TRANSACTION_CLEARED") as ClearedStatus?
            },
        )
    }

    private lateinit var binding: ComposeScreenBinding

    /**
     * Non-null only while split editing is under way: showSplit creates it and clearSplitSession
     * drops it. Category and payee results check it to decide whether they go to the split or to
     * the workflow.
     */
    private var splitSession: SplitController? = null

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var sharedLibraryEvents: SharedLibraryEventFlow

    @Inject
    lateinit var viewModelFactory: TransactionViewModelFactory

    @Inject
    lateinit var locationDetector: LocationDetector

    /**
     * Passed, together with database, into each SplitController that showSplit creates.
     */
    @Inject
    lateinit var activeBudgetId: String

    @Inject
    lateinit var database: SQLiteDatabase

    /**
     * Lazy, so the intent is first read when the view model factory asks for it.
     */
    private val launchArgs by lazy {
        getLaunchArgs(intent)
    }

    private lateinit var keyboardVisibilityWatcher: KeyboardVisibilityWatcher

    /**
     * Bridges SplitDetailFragment to the current session's split listener. Only updatePendingSplit
     * checks for a missing session, and in that case it removes the split screen and drops the
     * split; the other methods expect splitSession to be set.
     */
    val splitDetailListener: SplitDetailFragment.SplitDetailHandler = object: SplitDetailFragment.SplitDetailHandler {
        override fun updatePendingSplit(pendingSplit: Split) {
            if (splitSession == null) {
                clearSplitSession()
                return
            }
            splitSession!!.splitListener.updateSplit(pendingSplit)
        }

        override fun removePendingSplit(pendingSplit: Split) = splitSession!!.splitListener.removeSplit(pendingSplit)

        override fun applyPendingSplit(pendingSplit: Split) = splitSession!!.splitListener.addSplit(pendingSplit)

        override fun getParentTransaction() = splitSession!!.splitListener.transaction

        override fun openCategoryPicker() = splitSession!!.splitListener.clearSplits()

        override fun finishEditing() = splitSession!!.splitListener.save()

        override fun getPendingSplit(): Split = splitSession!!.editSplit!!

        override fun discardEdits() = splitSession!!.splitListener.showSaveWarning()
    }
    /**
     * The lambda reads splitSession each time it is invoked, so it returns whatever session is
     * current at that moment, not the one present at construction.
     */
    val splitEditState = SplitEditState(splitDetailListener) {splitSession!!}

    /**
     * Read through viewModel on every access, so the first access creates the view model.
     */
    val workflow: TransactionWorkflow
        get() = viewModel.workflow

    /**
     * Any intent with a TRANSACTION_ID opens that transaction. Otherwise the launch is new and
     * missing extras fall back to amount 0, outflow true, reconciling false and date null. For
     * example, newTransactionIntent(ctx, "a1") gives New(defaultAccountId = "a1", defaultAmount =
     * 0, defaultIsOutflow = true, date = null).
     */
    private fun getLaunchArgs(intent: Intent): TransactionSource {
        val transactionDigest = intent.readDigest()
        return if (transactionDigest.id != null) {
            TransactionSource.Existing(transactionDigest.id)
        } else {
            TransactionSource.New(
                defaultAccountId = intent.getStringExtra("ACCOUNT_ID"),
                defaultAmount = intent.getLongExtra("AMOUNT", 0),
                defaultCategoryId = intent.getStringExtra("CATEGORY_ID"),
                defaultIsOutflow = intent.getBooleanExtra("IS_OUTFLOW", true),
                reconciling = intent.getBooleanExtra("RECONCILING", false),
                payeeId = intent.getStringExtra("PAYEE_ID"),
                date = intent.getLongExtra("DATE", Long.MIN_VALUE).let { if (it == Long.MIN_VALUE) null else it },
            )
        }
    }

    /**
     * The factory ignores modelClass and always builds the view model from launchArgs and a
     * freshly read digest, hence the unchecked cast to T.
     */
    private val viewModel by viewModels<TransactionViewModel> {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>) =
                viewModelFactory.createViewModel(launchArgs, intent.readDigest()) as T
        }
    }

    /**
     * Runs for every emitted state. A cancel leaves before anything is drawn, and a finish closes
     * right after the progress content is set. Otherwise each chooser is shown or removed on every
     * emission, so the fragments always track the latest flags.
     */
    private fun render(viewState: TransactionViewState) {
        if (viewState.cancel) {
            cancelNewTransaction()
            return
        }

        // Redrawn on every emission, so the progress indicator disappears as soon as
        // saveInProgress turns false.
        setComposeContent(viewState.saveInProgress)

        if (viewState.finish) {
            finish()
            return
        }

        if (viewState.editFlagNames) {
            showEditFlagNames()
        } else {
            dismissEditFlagNames()
        }

        when {
            viewState.payeeChooserData != null -> showPayeeChooser(viewState.nearbyPayees, viewState.payeeChooserData)
            else -> dismissPayeeChooser()
        }
        when {
            viewState.categoryChooser != null -> showCategoryChooser(viewState.categoryChooser)
            else -> dismissCategoryChooser()
        }

        when {
            viewState.accountChooser -> showAccountChooser(viewState.details.selectableAccount?.entityId)
            else -> dismissAccountChooser()
        }

        when {
            viewState.datePickerRange != null -> showDatePicker(viewState.details.date, viewState.datePickerRange)
            else -> dismissDatePicker()
        }

        when {
            viewState.splitEditor != null && viewState.splitEditorVisible -> showSplit(viewState.splitEditor)
            else -> clearSplitSession()
        }

        // Forces the queued add and remove commits to run now, so the fragment changes above are
        // applied before the effect is handled.
        supportFragmentManager.executePendingTransactions()

        handleEffect(viewState.effect)
    }

    /**
     * With visible false the compose content is empty; with true it shows the progress HostScreen
     * titled with the progress message.
     */
    private fun setComposeContent(visible: Boolean) {
        binding.composeView.setContent { IndicationRippleProvider {
            if (visible) {
                HostScreen(title = stringResource(R.string.progress_message))
            }
        } }
    }

    private fun showAccountChooser(currentlySelectedAccountId: String?) {
        replaceFragment("accountChooser", R.id.fragment_container) {
            AccountChooserFragment.newInstance(null, currentlySelectedAccountId)
        }
    }

    private fun dismissAccountChooser() {
        removeFragmentByTagAsync("accountChooser")
    }

    private fun showCategoryChooser(categoryChooserData: TransactionParams) {
        replaceFragment("categoryChooser", R.id.fragment_container) {
            CategoryChooserFragment.newInstance(
                CategoryChooserFragment.Configuration.MultipleCategory(
                    categoryChooserData.yearMonth,
                    categoryChooserData.multiselect,
                    categoryChooserData.defaultCategory,
                    categoryChooserData.payeeId,
                    categoryChooserData.showSplitAction
                )
            )
        }
    }

    private fun dismissCategoryChooser() {
        removeFragmentByTagAsync("categoryChooser")
    }

    /**
     * Kept under the "datePicker" tag, which onDialogDismissed matches to tell the workflow the
     * picker was closed.
     */
    private fun showDatePicker(defaultDate: LocalDate, dateRange: DateRange) {
        getOrCreateFragment("datePicker") {
            DateRangeDialogFragment.newInstance(defaultDate, dateRange)
        }
    }

    private fun dismissDatePicker() {
        removeFragmentByTag("datePicker")
    }

    private fun showEditFlagNames() {
        replaceFragment("fragmentEditFlagNames", R.id.fragment_container) {
            EditFlagNamesFragment()
        }
    }

    private fun dismissEditFlagNames() {
        removeFragmentByTagAsync("fragmentEditFlagNames")
    }

    private fun showPayeeChooser(
        nearbyPayees: ArrayList<NearbyPayeeLocation>,
        payeeChooserData: PayeeChooserData
    ) {
        replaceFragment("payeeChooser", R.id.fragment_container) {
            PayeeChooserFragment.newInstance(
                nearbyPayees,
                payeeChooserData.payeeId,
                payeeChooserData.yearMonth,
                payeeChooserData.selectedPayeeId
            )
        }
    }

    private fun dismissPayeeChooser() {
        removeFragmentByTagAsync("payeeChooser")
    }

    /**
     * A session is created only when none exists. Later renders with the editor still visible
     * reuse it and leave splitEditState's builder untouched. The session date is converted from
     * the copy's epoch-millisecond date.
     */
    private fun showSplit(splitData: SplitData) {
        if (splitSession == null) {
            splitSession = SplitController(
                transaction = splitData.txnCopy,
                fragmentManager = supportFragmentManager,
                currentDate = DateConverter.epochMillisToDate(splitData.txnCopy.date),
                handler = this,
                database,
                activeBudgetId,
            )
            splitEditState.transactionBuilder = splitData.txnCopy
        }
        replaceFragment("split", R.id.fragment_container, ScreenTransition.NONE) {
            KeyboardUtils.hideKeyboard(this)
            TxnSplitFragment.newInstance()
        }
    }

    /**
     * Runs on every render where the split editor is not visible, including when none was open.
     * Dropping the session sends later category and payee results to the workflow again.
     */
    private fun clearSplitSession() {
        splitSession = null
        removeFragmentByTagAsync("split", true)
    }

    /**
     * Updates become SetLocation actions collected only while the activity is at least STARTED.
     * Without fine location permission nothing is subscribed; onLocationPermissionGranted calls
     * this again once permission is given.
     */
    @SuppressLint("MissingPermission")
    private fun subscribeToLocationUpdatesIfPermissionIsGranted() {
        if (Manifest.permission.ACCESS_FINE_LOCATION.isPermissionGranted(this)) {
            locationDetector.getLocationUpdates()
                .map {
                    Action.SetLocation(it)
                }
                .collectInActivity(this, Lifecycle.State.STARTED) { action(it) }
        }
    }

    /**
     * Calls the superclass back handling directly rather than this class's onBackPressed override,
     * so no BackPressed action is dispatched a second time.
     */
    private fun cancelNewTransaction(
    ) {
        logCancelEvent()

        super.onBackPressed()
    }

    private fun logCancelEvent() {
        analytics.ignoreEvent()
    }

    /**
     * Each dispatch runs in its own coroutine on lifecycleScope, so callers return at once, and
     * pending dispatches end when that scope is cancelled.
     */
    fun action(action: Action) {
        lifecycleScope.launch { workflow.dispatch(action) }
    }

    override fun onPaste(clipboardEntry: String) {
        action(Action.PasteAmount(clipboardEntry))
    }

    override fun onDateSelected(date: LocalDate) {
        action(Action.SetDate(date))
    }

    /**
     * The callback travels inside the CopyAmount action; this method never calls it itself.
     */
    override fun requestAmount(sendAmount: (String) -> Unit) {
        action(Action.CopyAmount(sendAmount))
    }

    override fun onCategoryCategorySelect(categories: List<SelectableCategory>) {
        action(Action.SetCategories(categories))
    }

    /**
     * While a split session exists, the chosen category goes to the split being edited; otherwise
     * it is set on the transaction through the workflow.
     */
    override fun onCategoryResultPosted(category: SelectableCategory) {
        val session = splitSession
        if (session != null) {
            session.splitListener.setCategory(category)
        } else {
            action(Action.SetCategory(category))
        }
    }

    override fun onLocationRemoved(locationToRemove: NearbyPayeeLocation) {
        action(Action.ForgetNearbyPayee(locationToRemove))
    }

    /**
     * Only the date picker's dismissal is reported; dialogs with any other tag are ignored.
     */
    override fun onDialogDismissed(dialogFragment: DialogFragment) {
        when (dialogFragment.tag) {
            "datePicker" -> action(Action.ClearDatePicker)
        }
    }

    /**
     * In split mode a null payee is ignored, while outside it null is still dispatched as
     * SetPayee(null).
     */
    override fun onPayeeSelected(payee: PayeeChoice?) {
        val session = splitSession
        if (session != null) {
            val splitHandler = session.splitListener
            payee?.let { splitHandler.setPayee(it) }
        } else {
            action(Action.SetPayee(payee))
        }
    }

    /**
     * POP_BACK_STACK_INCLUSIVE pops the named entry and everything above it. With the account
     * chooser on screen, popping starts from the category chooser entry.
     */
    override fun onSplitsApplied(txn: TransactionBuilder) {
        if (hasFragmentByTag("accountChooser")) {
            supportFragmentManager.popBackStack("categoryChooser", FragmentManager.POP_BACK_STACK_INCLUSIVE)
        } else {
            supportFragmentManager.popBackStack("split", FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        // The edited builder reaches the workflow only after the pop has been requested, so the
        // returned state no longer shows the split editor.
        action(Action.EditSplitsDone(txn))
    }

    override fun onLocationPermissionGranted() {
        subscribeToLocationUpdatesIfPermissionIsGranted()
    }

    override fun onAccountSelected(account: SelectableAccount) {
        action(Action.SetAccount(account))
    }

    override fun onFlagNamesSaved() {
        action(Action.EditFlagNamesDone)
    }

    fun reloadAfterBudgetChange() {
        action(Action.ReloadCategories)
    }

    /**
     * The superclass call is left out on purpose: handleBackPress decides, and only when no
     * chooser or split screen is open does the press become a BackPressed action.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        Timber.v("onBackPressed")
        handleBackPress { action(Action.BackPressed) }
    }

    // Closes the topmost chooser or split screen; falls back to onUnhandled when none is shown.
    private fun handleBackPress(onUnhandled: () -> Unit) {
        // Checks run in this order, so when several tagged fragments exist, each press closes only
        // the first match. The first five cases ask the workflow to clear its flag and let render
        // remove the fragment. The SPLIT_ fragments are cancelled in the session and removed
        // directly, because render does not manage them.
        when {
            hasFragmentByTag("accountChooser") -> {
                action(Action.ClearAccountChooser)
            }

            hasFragmentByTag("categoryChooser") -> {
                action(Action.ClearCategoryChooser)
            }

            hasFragmentByTag("fragmentEditFlagNames") -> {
                action(Action.ClearEditFlagNamesFragment)
            }

            hasFragmentByTag("payeeChooser") -> {
                action(Action.ClearPayeeChooser)
            }

            hasFragmentByTag("split") -> {
                action(Action.ClearSplitEditor)
            }

            hasFragmentByTag("SPLIT_CategoryFragment") -> {
                splitSession?.splitListener?.cancel()
                removeFragmentByTagAsync("SPLIT_CategoryFragment")
            }

            hasFragmentByTag("SPLIT_PayeeFragment") -> {
                splitSession?.splitListener?.cancel()
                removeFragmentByTagAsync("SPLIT_PayeeFragment")
            }

            hasFragmentByTag("SPLIT_DetailFragment") -> {
                splitSession?.splitListener?.cancel()
                removeFragmentByTagAsync("SPLIT_DetailFragment")
            }

            else -> onUnhandled()
        }
    }

    /**
     * binding is inflated before the state collection starts, because render writes into
     * binding.composeView and can run as soon as the collector gets a state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ComposeScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.appBar.toolbar)

        keyboardVisibilityWatcher = KeyboardVisibilityWatcher(this)

        // Collected for the whole life of lifecycleScope, not just while started, so state changes
        // keep rendering while the activity is in the background.
        lifecycleScope.launch { workflow.state.collect(::render) }

        keyboardVisibilityWatcher.isVisible
            .onEach { Timber.e("keyboard visible? $it") }
            .map { Action.SoftKeyboardVisible(it) }
            .collectInActivity(this) { action(it) }

        subscribeToLocationUpdatesIfPermissionIsGranted()

        // The main TransactionFragment is added only on a fresh start; after recreation the
        // fragment manager restores it under the "transactionFragment" tag.
        if (savedInstanceState == null){
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, TransactionFragment.createInstance(), "transactionFragment")
                .commit()
        }

        // Budget edits and switches always reload categories. The two sync events reload only when
        // the server had changes, and every other event is ignored.
        sharedLibraryEvents.flow.onEach { event ->
            when (event) {
                is SharedLibraryEvent.BudgetEdited -> reloadAfterBudgetChange()
                is SharedLibraryEvent.BudgetSwitched -> reloadAfterBudgetChange()
                is SharedLibraryEvent.BudgetSyncCompleted -> if (event.serverHadChanges) {
                    reloadAfterBudgetChange()
                }
                is SharedLibraryEvent.CatalogSyncCompleted -> if (event.serverHadChanges) {
                    reloadAfterBudgetChange()
                }
                else -> {}
            }
        }.launchIn(lifecycleScope)
    }

    /**
     * The toolbar's up button hides the keyboard and closes the topmost chooser just as back does.
     * When none is open it cancels the screen directly instead of dispatching BackPressed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                KeyboardUtils.hideKeyboard(this)
                handleBackPress(::cancelNewTransaction)
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
}
