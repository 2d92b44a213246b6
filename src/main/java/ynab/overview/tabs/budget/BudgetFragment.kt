/*
 * Drives the budget tab by collecting the view model's state flow and rendering it into a
 * refreshable list of budget rows, an onboarding WebView, a sticky banner or callout area and the
 * action bar menu, while a separate action flow carries one-off effects such as navigation,
 * scrolls, dialogs and keyboard changes. Input from the list adapter, menus, popups, bottom
 * sheets, fragment results and navigation results is turned into CategoryAction values passed to
 * viewModel.handle. After each state, renderViewState compares the new tab mode, FTUE step and
 * selection with the last rendered ones to log edit-mode analytics and start scrolls. Those three
 * values are saved to the instance state bundle so the comparison survives recreation. Scrolls
 * that depend on keyboard-driven layout changes are coordinated through pendingScrollIndex,
 * pendingRowFocus and a main-thread handler whose posts onDestroyView removes.
 */
package ynab.overview.tabs.budget

import app.analytics.AnalyticsTracker
import app.analytics2.AnalyticsEvent
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.BundleCompat
import androidx.core.view.MenuCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.clearFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.banner.BannerViewHolder
import app.category.BudgetRowsAdapter
import app.category.CategoryAction
import app.category.MasterCategoryRowViewHolder
import app.category.SubCategoryRowViewHolder
import databinding.BudgetBinding
import ynab.uicomponents.decoration.InsetDividerDecoration
import ui.fragment.observeNavResult
import ui.fragment.setTitle
import ynab.ui_utils.viewScope
import app.userstore.FeatureFlagStore
import app.ui.focusedviews.FocusedViewBottomSheet
import java.time.YearMonth
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.launch
import app.navigation.navigateSafely
import org.json.JSONObject
import reactivecircus.flowbinding.android.view.LayoutChangeEvent
import reactivecircus.flowbinding.android.view.layoutChangeEvents
import app.reorder.ReorderCallback
import sharing.showShareSheet
import tabnavigation.NavigationHandler
import app.keys.ThemeColors
import timber.log.Timber
import app.tracing.AsyncTracer
import app.webview.applyBackground
import ynab.app.AppNavDirections
import ynab.app.R
import ynab.app.budgetpicker.BudgetPickerActivity
import ynab.app.edit.CategoryChooserFragment
import ynab.app.transaction.TransactionActivity
import ynab.app.web.AccountWidgetActivity
import ynab.focusedviews.manageviews.ManageViewsDirections
import ynab.focusedviews.uicomponents.FocusedViewBottomSheetViewState
import ynab.guidance.GuidanceNavigationDestination
import ynab.keyboard.KeyboardUtils
import ynab.lifecycle.collectInFragment
import ynab.overview.tabs.budget.targets.editing.edittarget.EditTargetFragment
import ynab.shared_library_ui.AlertCardHost
import ynab.shared_library_ui.budget.BudgetItemViewType
import ynab.shared_library_ui.callouts.EvviNiaHolder
import ynab.shared_library_ui.dialogs.TextButtonData
import ynab.shared_library_ui.dialogs.actionsheet.SLBottomSheetDialogFragment
import ynab.shared_library_ui.dialogs.actionsheet.toSheetData
import ynab.shared_library_ui.validationErrorMessage
import ynab.sharedlibrary.v8.BannerViewState
import ynab.sharedlibrary.v8.EvviNiaState
import ynab.sharedlibrary.v8.FTUEStep
import ynab.sharedlibrary.v8.ValidationError
import ynab.uicomponents.util.IndicationRippleProvider as ProvideAppLocals
import ynab.ui_utils.scrollToPositionAdaptive
import ynab.utils.openUri

/**
 * The budget tab: renders the budget rows, the onboarding slides and the app bar from [BudgetViewModel]'s state
 * and performs the view model's one-off effects.
 */
class BudgetFragment : BudgetFragmentBase(), AlertCardHost, NavigationHandler, FocusedViewBottomSheet.Listener {
    /**
     * Scoped to the activity, so it outlives this fragment's view and is the same instance the
     * dialogs in BudgetFragmentContent use.
     */
    private val viewModel by activityViewModels<BudgetViewModel>()

    /**
     * Lets module-internal code that holds this fragment reach the same activity-scoped view model
     * instance.
     */
    internal fun requireViewModel(): BudgetViewModel = viewModel

    /**
     * Must be assigned before a tab-mode change is rendered, because updateTabMode logs through it
     * and a lateinit read before assignment throws.
     */
    lateinit var analytics: AnalyticsTracker

    /**
     * Must be assigned before the first Categories state renders, since reportDrawn calls
     * endSwitchMonth on it for every such state.
     */
    lateinit var tracer: AsyncTracer

    internal lateinit var featureFlags: FeatureFlagStore

    /**
     * Builds the URI handed to the add-accounts destination when a LaunchAddAccounts effect
     * arrives.
     */
    lateinit var accountWidgetLauncher: AccountWidgetActivity.WidgetIntentBuilder

    /**
     * Menu state from the last visible app bar, written only by updateAppBar; null while the app
     * bar is hidden, which makes onCreateMenu clear the menu and makes the settings item log an
     * error instead of acting.
     */
    private var tabViewState: BudgetMenuProvider? = null

    /**
     * Row index to scroll to a second time once the keypad shrinks the layout; set only by a
     * KeypadEntry scroll, and consumed or dropped by handleLayoutChange or replaced by any other
     * scroll.
     */
    private var pendingScrollIndex: Int? = null

    /**
     * A row whose editable name should get focus after the next completed layout pass; the layout
     * manager takes it with getAndSet(null), so each request is acted on at most once.
     */
    private val pendingRowFocus = AtomicReference<RowFocusData?>(null)

    /**
     * True when the first scrollable row of the last Categories state was selected; onPrepareMenu
     * mirrors it into the checked state of the budget toggle item.
     */
    private var needsTopPadding = false

    /**
     * Set in onAttach by casting the activity, so attaching to an activity that is not a
     * BudgetListenerHost throws ClassCastException.
     */
    private lateinit var monthPickerHost: BudgetListenerHost

    /**
     * Defers scrolls to a later main-thread turn; onDestroyView removes every pending post so none
     * runs after the binding is cleared.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private val scrollStateListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Only the start of a user drag counts, and nothing happens while the dialog tagged
            // EditErrorDialog is present in the fragment manager; otherwise focus leaves the list,
            // the keyboard hides and the view model is told about the scroll.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING && !isEditErrorDialogShown()) {
                recyclerView.clearFocus()
                KeyboardUtils.hideKeyboard(activity!!)
                viewModel.handle(CategoryAction.Scroll)
            }
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws a NullPointerException.
     */
    private var _binding: BudgetBinding? = null

    /** The FTUE step we last rendered, so we can determine whether it has changed and act accordingly. */
    private var lastRenderedFtueStep: FTUEStep? = null

    /** The selection we last rendered, used for diffing to determine if the selection changed. */
    private var lastRenderedSelection: Selection? = null

    /** The tab mode we last rendered, so we can determine whether the mode has changed and act accordingly. */
    private var lastRenderedTabMode: RenderedBudgetTabMode? = null

    /**
     * Throws ClassCastException if the host activity is not an AppCompatActivity, and yields null
     * when that activity has no support action bar.
     */
    private val getAppCompatActionBar: ActionBar?
        get() = (activity as AppCompatActivity).supportActionBar

    internal val binding: BudgetBinding
        get() = _binding!!

    private lateinit var adapter: BudgetRowsAdapter

    /**
     * Created disabled; each Categories state sets isEnabled from sendBackPresses, so the view
     * model only receives back presses when its state asks for them and other back handling
     * applies the rest of the time.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            viewModel.handle(CategoryAction.BackPressed)
        }
    }

    private val adapterDataObserver: RecyclerView.AdapterDataObserver =
        object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // Only single-row inserts report a selection; for example, inserting one row at
                // position 5 sends IndexSelected(5), while submitting an initial list of 20 rows
                // (itemCount 20) sends nothing.
                if (itemCount != 1) {
                    return
                }

                viewModel.handle(CategoryAction.IndexSelected(positionStart))
            }
        }

    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            // Copied to a local so the null check and the later call see the same value.
            val currentTabViewState = tabViewState

            if (currentTabViewState == null) {
                menu.clear()
                return
            }

            MenuCompat.setGroupDividerEnabled(menu, true)
            currentTabViewState.inflateMenu(menu, menuInflater)
        }

        override fun onPrepareMenu(menu: Menu) {
            menu.findItem(R.id.focused_views)?.apply {
                // Picks the unfiltered icon unless the menu state is DefaultModeFull with
                // isAppBarSelectFocusedViewSelected false; any other menu state, or a true flag,
                // keeps the unfiltered icon.
                val iconRes = when ((tabViewState as? DefaultModeFull)?.isAppBarSelectFocusedViewSelected != false) {
                    true -> R.drawable.unfiltered_menu_icon
                    false -> R.drawable.filtered_menu_icon
                }
                setIcon(iconRes)
                iconTintList = ColorStateList.valueOf(requireContext().getColor(R.color.menuIconTint))
            }
            menu.findItem(R.id.budget_toggle_option)?.apply {
                isChecked = needsTopPadding
            }
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            when (menuItem.itemId) {
                R.id.focused_views -> {
                    (viewModel.state.value as? BudgetTabState2.Categories)?.let {
                        showFocusedViewsSheet(it.focusedViews)
                    }
                }
                R.id.edit_budget -> {
                    viewModel.handle(CategoryAction.EditButtonTapped)
                }
                R.id.menu_item_exit_edit_mode -> {
                    KeyboardUtils.hideKeyboard(activity!!)
                    viewModel.handle(CategoryAction.EditingDoneButtonTapped)
                }
                R.id.add_category_group -> {
                    viewModel.handle(CategoryAction.AddCategoryGroup)
                }
                R.id.budget_settings -> {
                    // Full menus send false and restricted menus send true to
                    // SettingsRestrictionChanged; a null menu state is logged as an error and no
                    // action is sent.
                    val setDefaultMode = when (tabViewState) {
                        is DefaultModeFull, is EditModeFullMenu -> false
                        is DefaultModeRestricted, is EditModeRestrictedMenu -> true
                        null -> {
                            Timber.e(IllegalStateException("Settings menu item should not be available."))
                            null
                        }
                    }

                    if (setDefaultMode != null) {
                        viewModel.handle(CategoryAction.SettingsRestrictionChanged(setDefaultMode))
                    }
                }
                else -> viewModel.handle(CategoryAction.ItemSelected(menuItem.itemId))
            }
            // Every item, including those forwarded through the else branch, is reported as
            // handled.
            return true
        }
    }

    /**
     * Created once per fragment instance and reused across views; onCreateView attaches it to the
     * new list and onDestroyView detaches it.
     */
    internal val reorderCategoriesItemTouchHelper by lazy {
        createReorderTouchHelper()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        monthPickerHost = activity as BudgetListenerHost
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restores the last rendered values so the first state after recreation is diffed against
        // what was already shown; for example, a restored Edit mode followed by an Edit state logs
        // no analytics event.
        lastRenderedFtueStep = savedInstanceState?.getFTUEStep()
        lastRenderedTabMode = savedInstanceState?.getRenderedTabMode()
        lastRenderedSelection = savedInstanceState?.getSelection()

        // Forwards the tapped bottom sheet button's identifiers, then clears any result still
        // stored under this key.
        setFragmentResultListener(BOTTOM_SHEET_REQUEST_KEY) { _, bundle ->
            val action = SLBottomSheetDialogFragment.getTappedButton(bundle)
            viewModel.handle(CategoryAction.ButtonActionRequested(action.viewStateIdentifier, action.actionDescriptor))
            clearFragmentResult(BOTTOM_SHEET_REQUEST_KEY)
        }
        setFragmentResultListener(EDIT_TARGET_FLOW_REQUEST_KEY) { requestKey, bundle ->
            onEditTargetResult(requestKey, bundle)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Tying the provider to viewLifecycleOwner removes it from the activity when this view is
        // destroyed, so recreated views never stack duplicate menus.
        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner)

        // Create view binding upon creation.
        _binding = BudgetBinding.inflate(inflater, container, false)

        // The adapter sends row events straight to the view model, runs drag attempts in a
        // coroutine on the fragment's lifecycleScope and opens the group popup from a row's menu
        // button.
        adapter = BudgetRowsAdapter(
            viewModel::handle,
            { viewHolder: RecyclerView.ViewHolder ->
                lifecycleScope.launch {
                    handleCategoryDragAttempt(this@BudgetFragment, viewHolder)
                }
            },
            View.OnClickListener { menuButtonView ->
                showPopupMenu(menuButtonView)
            },
            false,
        )

        adapter.registerAdapterDataObserver(adapterDataObserver)

        with(binding.recyclerView) {
            // Focusing a row needs its view holder to exist, which is only certain after the
            // layout pass that follows a scroll, so a pending focus request is handled here.
            layoutManager = object : LinearLayoutManager(requireContext()) {
                override fun onLayoutCompleted(state: RecyclerView.State?) {
                    super.onLayoutCompleted(state)

                    val rowFocusData = pendingRowFocus.getAndSet(null) ?: return

                    when (rowFocusData.target) {
                        RowFocusData.Target.NAME -> focusRow(rowFocusData.index)
                    }
                }
            }
            adapter = this@BudgetFragment.adapter
            itemAnimator = null

            // The predicate gets a view type ordinal and looks it up in
            // BudgetItemViewType.entries; only pinned group, group and category rows get a
            // one-unit divider, while banners, empty-state messages, callouts and the
            // viewing-budget row get none.
            addItemDecoration(
                InsetDividerDecoration(
                    context,
                    R.color.budgetDivider,
                    1,
                    InsetDividerDecoration.Placement.Predicate2 {
                        when (BudgetItemViewType.entries[it]) {
                            BudgetItemViewType.Banner,
                            BudgetItemViewType.EmptyStateMessage,
                            BudgetItemViewType.Callout,
                            BudgetItemViewType.ViewingBudgetView,
                            -> false

                            BudgetItemViewType.PinnedCategoryGroup,
                            BudgetItemViewType.CategoryGroup,
                            BudgetItemViewType.Category,
                            -> true
                        }
                    },
                ),
            )
            addOnScrollListener(scrollStateListener)
        }

        // Root layout changes are collected from CREATED onward, so keyboard-driven resizes reach
        // handleLayoutChange whenever the view exists.
        binding.root.layoutChangeEvents()
            .collectInFragment(this, Lifecycle.State.CREATED, ::handleLayoutChange)

        reorderCategoriesItemTouchHelper.attachToRecyclerView(binding.recyclerView)

        // Confirmed alert-card buttons send their view-state identifier and action descriptor back
        // to the view model.
        val onButtonPressed = { action: TextButtonData ->
            viewModel.handle(CategoryAction.ButtonActionConfirmed(action.viewStateIdentifier, action.actionDescriptor))
        }

        setupStickyContent()

        // Each state first updates the app bar, then shows one of the three content areas, then
        // applies post-render side effects in renderViewState.
        viewModel.state.collectInFragment(this) { state ->
            Timber.v("Rendering new Budget tab view state.")

            updateAppBar(state.appBarViewState)

            when (state) {
                // Loading hides both the list and the WebView and clears the title.
                BudgetTabState2.Loading -> {
                    binding.refreshableBudgetContent.visibility = View.GONE
                    binding.webView.visibility = View.GONE
                    setTitle("")
                }
                is BudgetTabState2.Slides -> {
                    binding.refreshableBudgetContent.visibility = View.GONE
                    // Slides installs a fresh client and loads the URL on every Slides state; only
                    // the close action is acted on.
                    binding.webView.webViewClient = OnboardingWebViewClient { action ->
                        when (action) {
                            OnboardingWebViewClient.Action.Close -> viewModel.handle(CategoryAction.OnboardingWebContentClosed)
                            OnboardingWebViewClient.Action.EditCurrency,
                            OnboardingWebViewClient.Action.PageFinished,
                            -> Unit
                        }
                    }
                    binding.webView.visibility = View.VISIBLE
                    binding.webView.loadUrl(state.url)
                }
                is BudgetTabState2.IntroSlides -> {
                    binding.refreshableBudgetContent.visibility = View.GONE
                    val webView = binding.webView
                    // When the same intro URL is already visible, only the currency button text is
                    // rewritten through JavaScript; otherwise the page is loaded and the text is
                    // written once it finishes loading, since the element does not exist before
                    // then.
                    if (webView.url == state.url && webView.visibility == View.VISIBLE) {
                        setCurrencyButtonText(webView, state)
                    } else {
                        webView.webViewClient = OnboardingWebViewClient { action ->
                            when (action) {
                                OnboardingWebViewClient.Action.Close -> viewModel.handle(CategoryAction.OnboardingWebContentClosed)
                                OnboardingWebViewClient.Action.EditCurrency -> viewModel.handle(CategoryAction.CurrencyEditRequested)
                                OnboardingWebViewClient.Action.PageFinished -> setCurrencyButtonText(webView, state)
                            }
                        }
                        webView.visibility = View.VISIBLE
                        webView.loadUrl(state.url)
                    }
                }
                is BudgetTabState2.Categories -> {
                    with(binding.refreshableBudgetContent) {
                        visibility = View.VISIBLE
                        // Pull-to-refresh is disabled in edit mode, and the spinner shows only
                        // when refresh is enabled and the state asks for it.
                        isEnabled = state.notEditMode
                        isRefreshing = isEnabled && state.showRefreshing
                    }

                    with(binding.webView) {
                        visibility = View.GONE
                        // Loading a blank page means a later IntroSlides state no longer matches
                        // the previous URL, so it reloads the page instead of only updating text.
                        loadUrl("about:blank")
                    }

                    renderStickyView(state)
                    // Sticky content is rendered before the list is submitted, so top padding is
                    // settled before the new rows are laid out.
                    adapter.submitList(state.scrollableViewStates)
                    onBackPressedCallback.isEnabled = state.sendBackPresses

                    updateAlertCard(state.alertCardViewState, ALERT_CARD_TAG, onButtonPressed)

                    // Read by onPrepareMenu the next time the menu is prepared.
                    needsTopPadding = state.scrollableViewStates.firstOrNull()?.selected == true

                    // Runs for every Categories state, not only the first.
                    reportDrawn()
                }
            }

            renderViewState(state)
        }

        // Effects arrive separately from state, so each one is performed once as it is collected
        // rather than re-run on every render.
        viewModel.actions.collectInFragment(this) { effect ->
            Timber.v("Performing budget effect $effect.")

            when (effect) {
                BudgetAction.ClearFocus -> {
                    // The keyboard is hidden only when focus is actually inside the list.
                    if (binding.recyclerView.hasFocus()) {
                        binding.recyclerView.clearFocus()
                        KeyboardUtils.hideKeyboard(activity!!)
                    }
                }
                BudgetAction.SelectionPresent -> KeyboardUtils.hideKeyboard(requireActivity())
                BudgetAction.LaunchAddAccounts -> {
                    findNavController().navigateSafely(
                        AppNavDirections.addAccounts(accountWidgetLauncher.buildUri()),
                    )
                }
                BudgetAction.LaunchAddAccountsIntroduction -> {
                    findNavController().navigateSafely(
                        AppNavDirections.launchGuidance(GuidanceNavigationDestination.AddAccountsIntroduction),
                    )
                }
                BudgetAction.ShowCancelableBudgetPicker -> {
                    BudgetPickerActivity.createShowCancelIntent(context!!)
                }
                is BudgetAction.AnnounceOnScrollingRows -> {
                    binding.recyclerView.announceForAccessibility(effect.string.resolve(requireContext()))
                }
                is BudgetAction.LaunchHelp -> {
                    openUri(Uri.parse(effect.url))
                }
                is BudgetAction.ShowTransactionEntry -> {
                    startActivity(
                        TransactionActivity.newTransactionIntent(
                            requireContext(),
                            defaultAccountId = effect.initialAccountId,
                            defaultAmount = effect.initialAmount,
                            defaultIsOutflow = effect.initialIsOutflow,
                            payeeId = effect.initialPayeeId,
                            defaultCategoryId = effect.initialCategoryId,
                        ),
                    )
                }
                is BudgetAction.ShowValidationError -> {
                    showValidationError(effect.error, effect.viewStateIdentifier)
                }
                is BudgetAction.Scroll -> {
                    // The focus request is stored before scrolling, so the layout pass the scroll
                    // triggers can pick it up in onLayoutCompleted.
                    val index = effect.index
                    val rowFocusTarget = effect.rowFocusTarget
                    if (rowFocusTarget != null) {
                        pendingRowFocus.set(RowFocusData(index, rowFocusTarget))
                    }

                    scrollToIndex(index)
                }
                is BudgetAction.ShowCategoryRecategorization -> {
                    // The chooser opens for the current month, and its result comes back through
                    // the RECATEGORIZATION_RESULT nav result observed below.
                    findNavController().navigateSafely(
                        BudgetTabActions.toCategoryChooser(
                            CategoryChooserFragment.Configuration.Recategorization(
                                YearMonth.now(),
                                effect.viewState.groups,
                                effect.viewState.categories,
                            ),
                            RECATEGORIZATION_RESULT,
                        ),
                    )
                }
                is BudgetAction.ShowBottomSheet -> {
                    val data = effect.viewState.toSheetData()
                    // The sheet reports taps under BOTTOM_SHEET_REQUEST_KEY, which the listener
                    // registered in onCreate handles.
                    SLBottomSheetDialogFragment.newInstance(data, BOTTOM_SHEET_REQUEST_KEY)
                        .show(parentFragmentManager, null)
                }
            }
        }

        // Throws if the nav controller has no current entry; results are observed on that entry's
        // destination.
        val backStackEntry = findNavController().currentBackStackEntry!!
        observeNavResult(backStackEntry.destination.id, RECATEGORIZATION_RESULT) { result: CategoryChooserFragment.Result ->
            when (result) {
                is CategoryChooserFragment.Result.Selected -> {
                    // Only the first selected entity is forwarded; an empty selection list would
                    // throw here.
                    viewModel.handle(CategoryAction.CategorySelected(result.selection[0].entityId))
                }
                CategoryChooserFragment.Result.Canceled -> {
                    viewModel.handle(CategoryAction.CanceledRecategorization)
                }
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        // Teardown runs while the binding still exists, since the listener, adapter and touch
        // helper are all reached through it; the binding is cleared last.
        mainHandler.removeCallbacksAndMessages(null)
        adapter.unregisterAdapterDataObserver(adapterDataObserver)
        binding.recyclerView.removeOnScrollListener(scrollStateListener)
        binding.recyclerView.adapter = null
        reorderCategoriesItemTouchHelper.attachToRecyclerView(null)
        _binding = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the diff baselines that onCreate restores.
        outState.putFTUEStep(lastRenderedFtueStep)
        outState.putRenderedTabMode(lastRenderedTabMode)
        outState.putSelection(lastRenderedSelection)
    }

    /**
     * Opens budget settings through the nav controller.
     */
    fun onBudgetSettingsSelected() {
        findNavController().navigateSafely(BudgetTabActions.toBudgetSettings())
    }

    override fun onFocusedViewSelected(identifier: String) {
        viewModel.handle(CategoryAction.IdentifierTapped(identifier))
    }

    override fun onManageViewsSelected() {
        // Navigation to manage views happens only while the categories list is showing, and is
        // launched in the view's coroutine scope.
        if (viewModel.state.value is BudgetTabState2.Categories) {
            requireView().viewScope.launch {
                findNavController().navigateSafely(BudgetTabActions.toManageViews())
            }
        }
    }

    override fun onNewViewSelected() {
        // A null argument asks the edit view screen to create a new view.
        findNavController().navigateSafely(ManageViewsDirections.actionToEditView(null))
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.refreshableBudgetContent) {
            setColorSchemeResources(R.color.refreshIndicator)
            setOnRefreshListener {
                viewModel.handle(CategoryAction.RefreshRequested)
            }
        }

        // JavaScript is needed for the onboarding pages and for the evaluateJavascript call in
        // setCurrencyButtonText.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.applyBackground()

        requireActivity().onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, onBackPressedCallback)

        // Results posted to the budget destination by other screens open the display options
        // dialog or the share sheet.
        observeNavResult(R.id.budget_destination, DISPLAY_OPTIONS_DIALOG_KEY) { _: Any ->
            viewModel.handle(CategoryAction.ShowDisplayOptionsDialog)
        }

        observeNavResult(R.id.budget_destination, REQUEST_KEY_SHOW_YNAB_SHARESHEET) { _: Any ->
            showShareSheet()
        }
    }

    override fun onStart() {
        super.onStart()
        // A listener is added on every start; onStop calls refresh on the same host.
        monthPickerHost.addListener {
            viewModel.handle(CategoryAction.MonthPickerButtonTapped)
        }

        viewModel.handle(CategoryAction.OnStart)
    }

    override fun onStop() {
        monthPickerHost.refresh()
        super.onStop()
    }

    override fun scrollToTop() {
        binding.recyclerView.scrollToPositionAdaptive(0)
    }

    // Scrolls to the pending keypad-entry row once the layout has shrunk; drops the pending scroll when it grows.
    internal fun handleLayoutChange(layoutChangeEvent: LayoutChangeEvent) {
        // Example: with pendingScrollIndex 12, a bottom going from 1800 to 1100 (layout shrank)
        // posts a scroll to row 12 and clears it; a growing bottom clears it without scrolling,
        // and an unchanged bottom keeps it pending.
        val bottom = layoutChangeEvent.bottom
        val oldBottom = layoutChangeEvent.oldBottom

        val pendingScrollIndex = pendingScrollIndex
        if (pendingScrollIndex != null) {
            if (bottom < oldBottom) {
                mainHandler.post { scrollTo(pendingScrollIndex) }
                this.pendingScrollIndex = null
            } else if (bottom > oldBottom) {
                this.pendingScrollIndex = null
            }
        }
    }

    private fun hideStickyContainer(recyclerViewNeedsTopPadding: Boolean) {
        binding.stickyContainer.visibility = View.GONE

        // The list gets the budget_list_top_padding dimension only when requested, otherwise zero
        // top padding, keeping left, right and bottom padding as they are.
        val topPadding = if (recyclerViewNeedsTopPadding) resources.getDimensionPixelSize(R.dimen.budget_list_top_padding) else 0

        with(binding.recyclerView) {
            setPadding(paddingLeft, topPadding, paddingRight, paddingBottom)
        }
    }

    private fun setCurrencyButtonText(webView: WebView, viewState: BudgetTabState2.IntroSlides) {
        // JSONObject.quote turns the currency text into an escaped, quoted JavaScript string, so
        // quotes or backslashes in it cannot break the script.
        webView.evaluateJavascript(
            """
            javascript:
                (function () {
                    document.getElementById("currencyButton").innerText = ${JSONObject.quote(viewState.currencyText)};
                })();
            """,
            null,
        )
    }

    private fun Bundle.getFTUEStep(): FTUEStep? {
        // On API 34 and above the typed getSerializable is used; older versions fall back to the
        // untyped call with a cast.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            getSerializable(KEY_LAST_RENDERED_FTUE_STEP, FTUEStep::class.java)
        } else {
            getSerializable(KEY_LAST_RENDERED_FTUE_STEP) as FTUEStep?
        }
    }

    private fun Bundle.putFTUEStep(ftueStep: FTUEStep?) {
        putSerializable(KEY_LAST_RENDERED_FTUE_STEP, ftueStep)
    }

    private fun Bundle.getRenderedTabMode(): RenderedBudgetTabMode? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            getSerializable(KEY_LAST_RENDERED_TAB_MODE, RenderedBudgetTabMode::class.java)
        } else {
            getSerializable(KEY_LAST_RENDERED_TAB_MODE) as RenderedBudgetTabMode?
        }
    }

    /**
     * Stores the tab mode as a Serializable under its own key; a null mode is stored as null.
     */
    private fun Bundle.putRenderedTabMode(tabMode: RenderedBudgetTabMode?) =
        putSerializable(KEY_LAST_RENDERED_TAB_MODE, tabMode)

    private fun Bundle.getSelection(): Selection? {
        // BundleCompat picks the typed or untyped parcel lookup for the running API level.
        return BundleCompat.getParcelable(this, KEY_LAST_RENDERED_SELECTION, Selection::class.java)
    }

    private fun Bundle.putSelection(selection: Selection?) {
        putParcelable(KEY_LAST_RENDERED_SELECTION, selection)
    }

    private fun renderStickyView(budgetViewState: BudgetTabState2.Categories) {
        val stickyViewState = budgetViewState.stickyViewState
        if (stickyViewState == null) {
            // With no sticky state, a first row that is a banner or Evvi-Nia callout gets top
            // padding; an empty list gives a null view state, which matches neither type and so
            // gets none.
            val isCallout = budgetViewState.scrollableViewStates.firstOrNull()?.viewState.let {
                it is BannerViewState || it is EvviNiaState
            }

            hideStickyContainer(recyclerViewNeedsTopPadding = isCallout)
            return
        }

        when (stickyViewState) {
            is BannerViewState -> {
                // A new holder is created and bound on every render, with the holder kept in its
                // item view's tag.
                createStickyBannerHolder().run {
                    itemView.tag = this
                    bind(stickyViewState)
                }
            }

            is EvviNiaState -> {
                createEvviNiaHolder().run {
                    itemView.tag = this
                    bind(stickyViewState)
                }
            }

            else -> throw IllegalStateException("Unexpected sticky view type: ${stickyViewState.type}.")
        }
        // Showing the container also removes the list's top padding.
        showStickyContainer()
    }

    private fun onEditTargetResult(
        requestKey: String,
        resultBundle: Bundle,
    ) {
        // Only Update results change state, by passing the converted target configuration to the
        // view model; Delete only logs.
        when (val action = EditTargetFragment.fromBundle(resultBundle)) {
            is EditTargetFragment.DelegatedAction.Update -> {
                viewModel.handle(CategoryAction.TargetUpdatedInEditingFlow(action.newTargetDetails.toTargetConfiguration()))
            }
            EditTargetFragment.DelegatedAction.Delete -> {
                // Not expected to happen from Budget Edit mode, so report it for investigation.
                Timber.wtf(
                    "A target was deleted in the full-screen Edit Target flow accessed from Budget Edit mode.\n" +
                        "This was not possible when this comment was written; BudgetEditModeGoalEditor::shouldShowDeleteButton always returned false.\n" +
                        "Please investigate.",
                )
            }
        }
    }

    private fun createReorderTouchHelper(): ReorderCallback {
        // Row identifiers come from the adapter by position, the view model decides which moves
        // are allowed and records them, and the adapter moves the row locally during the drag.
        return ReorderCallback(
            { position: Int -> getRowIdentifier(position) },
            viewModel::canMoveAbove,
            viewModel::canMoveBelow,
            { fromPosition: Int, toPosition: Int -> moveCategory(fromPosition, toPosition) },
            viewModel::moveAbove,
            viewModel::moveBelow,
        )
    }

    private fun getRowIdentifier(position: Int): String? {
        // Yields null for a position outside the current list or a row without a view state.
        return adapter.currentList
            .getOrNull(position)?.viewState?.identifier
    }

    private fun moveCategory(fromPosition: Int, toPosition: Int) {
        // Moves the row in the adapter only; the view model is told through the moveAbove or
        // moveBelow callbacks.
        adapter.moveItem(fromPosition, toPosition)
    }

    /**
     * Tracks changes in the tab mode to handle one-offs that happen as a result of mode changes.
     */
    private fun updateTabMode(
        oldTabMode: RenderedBudgetTabMode?,
        tabMode: RenderedBudgetTabMode?,
    ) {
        // Example: Default to Edit logs EnteredBudgetEditMode, Edit to Default logs
        // ClosedBudgetEditMode, and any change into NotApplicable or Loading logs nothing.
        if (oldTabMode == null) {
            // Nothing was rendered before, so there is nothing to compare against.
            return
        }

        if (tabMode == oldTabMode) {
            // If the mode hasn't changed then there's nothing else to do
            return
        }

        when (tabMode) {
            RenderedBudgetTabMode.Edit -> analytics.logEvent2(AnalyticsEvent.EnteredBudgetEditMode)

            RenderedBudgetTabMode.Default -> analytics.logEvent2(AnalyticsEvent.ClosedBudgetEditMode)

            RenderedBudgetTabMode.NotApplicable,
            null,
            -> Unit
        }
    }

    private fun reportDrawn() {
        (activity as? ComponentActivity?)?.reportFullyDrawn()
        tracer.endSwitchMonth()
    }

    /**
     * Scrolls back to the first row when the FTUE step changes.
     */
    private fun onFtueStepChanged(old: FTUEStep?, step: FTUEStep?) {
        // Uses StickyViewResize, so the scroll is posted until after the sticky area has been laid
        // out again.
        if (step != old) {
            Timber.v("FTUE step changed from $old to $step; scrolling to index 0.")
            scrollToIndex(index = 0, event = ScrollImpactingLayoutEvent.StickyViewResize)
        }
    }

    private fun onRenderedState(viewState: BudgetTabState2.Categories) {
        val oldSelection = lastRenderedSelection
        val newSelection = viewState.selection
        // A selection scroll takes precedence; the FTUE check runs only when no selection scroll
        // started, so one render never starts both.
        val scrolledForSelection = shouldScrollForSelection(oldSelection, newSelection, viewState.selectedIndex)

        if (!scrolledForSelection) {
            onFtueStepChanged(lastRenderedFtueStep, viewState.ftueStepForDiffing)
        }
    }

    /**
     * Scrolls to [newIndex] when a category was newly selected or the selected category changed.
     * Returns whether a scroll was started.
     */
    private fun shouldScrollForSelection(
        old: Selection?,
        selection: Selection?,
        newIndex: Int?,
    ): Boolean {
        // Example: no selection to category A counts as new, A to B counts as changed, and A to A
        // counts as neither; a null newIndex never scrolls.
        val isNewCategorySelected = selection is Selection.SelectedCategory && old !is Selection.SelectedCategory
        val isSelectedCategoryChanged = selection is Selection.SelectedCategory &&
            old is Selection.SelectedCategory && selection != old

        return if (newIndex != null) {
            when {
                isNewCategorySelected -> {
                    Timber.v("Category newly selected; scrolling to index $newIndex.")
                    // KeypadEntry leaves the index pending so it is scrolled to again once the
                    // layout shrinks.
                    scrollToIndex(index = newIndex, event = ScrollImpactingLayoutEvent.KeypadEntry)
                    true
                }
                isSelectedCategoryChanged -> {
                    Timber.v("Selected category changed; scrolling to index $newIndex.")
                    scrollToIndex(newIndex)
                    true
                }
                else -> false
            }
        } else {
            false
        }
    }

    private fun scrollTo(index: Int) {
        binding.recyclerView.smoothScrollToPosition(index)
    }

    private fun focusRow(rowIndex: Int) {
        // Only sub-category and master category rows can take focus; a row not currently laid out
        // gives null and is only logged, and any other holder type throws.
        when (val viewHolder = binding.recyclerView.findViewHolderForAdapterPosition(rowIndex)) {
            is SubCategoryRowViewHolder -> {
                viewHolder.nameField.apply {
                    requestFocus()
                    selectAll()
                    KeyboardUtils.showKeyboard(this)
                }
            }
            is MasterCategoryRowViewHolder -> {
                viewHolder.primaryEditText.apply {
                    requestFocus()
                    selectAll()
                    KeyboardUtils.showKeyboard(this)
                }
            }
            null -> {
                Timber.w("Failed to find ViewHolder for index $rowIndex.")
            }
            else -> error("Unexpected ViewHolder type: $viewHolder.")
        }
    }

    private fun setupStickyContent() {
        binding.stickyBudget.apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, matching this
            // fragment's view lifetime.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                ProvideAppLocals {
                    BudgetFragmentContent(this@BudgetFragment)
                }
            }
        }
    }

    private fun showPopupMenu(menuButtonView: View) {
        // Only the reorder groups item is handled; any other item in the inflated menu throws.
        PopupMenu(context!!, menuButtonView)
            .apply {
                menuInflater.inflate(R.menu.category_group_popup, menu)
                setOnMenuItemClickListener {
                    val reorderActionId = R.id.reorder_groups
                    if (it.itemId == reorderActionId) {
                        viewModel.handle(CategoryAction.ReorderGroupsSelected)
                        true
                    } else {
                        error("Unhandled pop-up menu item ${it.title}.")
                    }
                }
                show()
            }
    }

    private fun showFocusedViewsSheet(focusedViews: FocusedViewBottomSheetViewState) {
        // The sheet reports choices back through the FocusedViewBottomSheet.Listener methods this
        // fragment implements.
        FocusedViewBottomSheet.newInstance(focusedViews)
            .show(parentFragmentManager, /*tag=*/ "focused_views_bottom_sheet")
    }

    private fun showStickyContainer() {
        binding.stickyContainer.visibility = View.VISIBLE

        with(binding.recyclerView) {
            // Sticky content takes the top space, so the list's top padding is set to zero.
            setPadding(paddingLeft, 0, paddingRight, paddingBottom)
        }
    }

    private fun showValidationError(error: ValidationError, viewStateIdentifier: String?) {
        // Layout is suppressed while the keyboard hides and the dialog is shown, then re-enabled;
        // the EditErrorDialog tag is what isEditErrorDialogShown searches for.
        binding.recyclerView.suppressLayout(true)
        KeyboardUtils.hideKeyboard(activity!!)
        val errorMessage = validationErrorMessage(error)
        val validationError = error.identifier
        EditErrorDialogFragment.newInstance(
            errorMessage,
            validationError,
            viewStateIdentifier,
        ).show(parentFragmentManager, /*tag=*/"EditErrorDialog")

        binding.recyclerView.suppressLayout(false)
    }

    /**
     * Plain scrolls clear any pending keypad scroll, KeypadEntry scrolls now and again after the
     * layout shrinks, and StickyViewResize posts the scroll to a later main-thread turn.
     */
    private fun scrollToIndex(index: Int, event: ScrollImpactingLayoutEvent? = null) {
        when (event) {
            null -> {
                scrollTo(index)
                pendingScrollIndex = null
            }
            ScrollImpactingLayoutEvent.KeypadEntry -> {
                // Scroll again once the keypad has changed the layout.
                scrollTo(index)
                pendingScrollIndex = index
            }
            ScrollImpactingLayoutEvent.StickyViewResize -> {
                mainHandler.post { scrollTo(index) }
                pendingScrollIndex = null
            }
        }
    }

    /**
     * Applies the side effects that follow rendering a view state and remembers what was rendered.
     */
    private fun renderViewState(viewState: BudgetTabState2) {
        Timber.v("Performing any necessary post-rendering side effects...")

        // Loading maps to null, both slide states map to NotApplicable, and Categories derives its
        // mode from its analytics tab mode.
        val tabMode = when (viewState) {
            BudgetTabState2.Loading -> null
            is BudgetTabState2.IntroSlides,
            is BudgetTabState2.Slides,
            -> RenderedBudgetTabMode.NotApplicable
            is BudgetTabState2.Categories -> RenderedBudgetTabMode.fromBudgetTabMode(viewState.budgetTabModeForAnalytics)
        }
        // Compares against the previous mode before it is overwritten below.
        updateTabMode(lastRenderedTabMode, tabMode)

        when (viewState) {
            is BudgetTabState2.Categories -> {
                // Diffing reads the previous FTUE step and selection, so it must run before they
                // are replaced.
                onRenderedState(viewState)
                lastRenderedFtueStep = viewState.ftueStepForDiffing
                lastRenderedSelection = viewState.selection
            }
            BudgetTabState2.Loading,
            is BudgetTabState2.IntroSlides,
            is BudgetTabState2.Slides,
            -> {
                // Resetting means the next Categories state is diffed against nothing; for
                // example, after Loading a state with a selected category counts as newly selected
                // and scrolls with KeypadEntry.
                lastRenderedFtueStep = null
                lastRenderedSelection = null
            }
        }
        lastRenderedTabMode = tabMode

        Timber.v("All necessary post-rendering side effects applied.")
    }

    private fun createStickyBannerHolder(): BannerViewHolder {
        // Interactions with the sticky banner go to the view model like those from list rows.
        return BannerViewHolder(binding.stickyContainer) { viewState ->
            viewModel.handle(CategoryAction.ViewStateInteracted(viewState))
        }
    }

    private fun createEvviNiaHolder(): EvviNiaHolder {
        return EvviNiaHolder(binding.stickyContainer) { viewState ->
            viewModel.handle(CategoryAction.ViewStateInteracted(viewState))
        }
    }

    private fun isEditErrorDialogShown(): Boolean {
        // Checks for the dialog shown by showValidationError under the same tag.
        return parentFragmentManager.findFragmentByTag("EditErrorDialog") != null
    }

    private fun updateAppBar(viewState: AppBarState) {
        when (viewState) {
            AppBarState.Hidden -> {
                Timber.v("Hiding app bar.")
                getAppCompatActionBar?.hide()
                tabViewState = null
            }
            is AppBarState.Visible -> {
                val title = viewState.title
                Timber.v("Showing app bar with title $title.")
                setTitle(title.resolve(requireContext()))
                getAppCompatActionBar?.show()
                tabViewState = viewState.menuState
            }
        }
        // Invalidating makes the menu provider rebuild the menu from the new tabViewState.
        activity?.invalidateOptionsMenu()
    }

    companion object {
        /**
         * Bundle keys for the three diff baselines saved in onSaveInstanceState.
         */
        private const val KEY_LAST_RENDERED_TAB_MODE = "LastRenderedTabMode"

        private const val KEY_LAST_RENDERED_FTUE_STEP = "LastRenderedFtueStep"

        private const val KEY_LAST_RENDERED_SELECTION = "LastRenderedSelection"

        private const val ALERT_CARD_TAG = "AlertCardTag"

        /**
         * Nav result key shared by the recategorization chooser request and its observer.
         */
        private const val RECATEGORIZATION_RESULT = "CategoryRecategorization"

        /**
         * Fragment result key for taps in the bottom sheets this fragment shows.
         */
        private const val BOTTOM_SHEET_REQUEST_KEY = "BudgetFragment.BottomSheetRequestKey"

        /**
         * Fragment result key on which edit target results are received.
         */
        private const val EDIT_TARGET_FLOW_REQUEST_KEY = "BudgetFragment.EditTargetFlowRequestKey"

        /**
         * Nav result keys observed on budget_destination, using the names given here.
         */
        private const val DISPLAY_OPTIONS_DIALOG_KEY = "SettingsFragment.ShowDisplayOptionsDialog"

        private const val REQUEST_KEY_SHOW_YNAB_SHARESHEET = "SettingsFragment.ShowYNABSharesheet"
    }
}
