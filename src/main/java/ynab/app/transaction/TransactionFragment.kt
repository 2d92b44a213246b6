/*
 * Shows the single-transaction editor as Compose UI, reading view state from the hosting
 * TransactionActivity's workflow and sending user input back through that activity's action
 * method. Bottom-sheet events are turned into workflow Actions inside lifecycleScope. Render holds
 * the modal sheet state, shows or hides the keypad, and reports the consumable open and close
 * flags from the state as handled. Creating a category launches another activity, and its result
 * is posted to the main thread as SetCategory followed by ReloadCategories.
 */
package ynab.app.transaction

import app.analytics.AnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.IntentCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import compose.composeView
import app.currency.CurrencyFormatter
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ui.fragment.applyActionBarStyle
import app.userstore.FeatureFlagStore
import ynab.app.category.CategoryAction
import ynab.app.category.CategoryActionHandler
import ynab.app.category.create.NewCategoryActivity
import ynab.app.edit.LegacyKeypad
import ynab.app.edit.SelectableCategory
import ynab.uicomponents.util.ProvideIndicationAndRippleTheme

/**
 * Every path that reaches the activity casts it to TransactionActivity, so this fragment only
 * works when hosted by that activity.
 */
class TransactionFragment : BaseTransactionFragment() {
    companion object {
        fun createInstance() = TransactionFragment()
    }

    @Inject
    lateinit var amountFormatter: () -> CurrencyFormatter
    @Inject
    lateinit var analytics: AnalyticsTracker
    @Inject
    internal lateinit var settings: FeatureFlagStore

    /**
     * Registering in a field initializer happens during construction, which the Activity Result
     * API requires to be done before the fragment is started.
     */
    private val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onActivityResult)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return composeView {
            // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED,
            // so the UI does not take updates in the background.
            val transactionViewState by (activity as TransactionActivity).workflow.state.collectAsStateWithLifecycle()
            // Each sheet event maps to exactly one Action, and that Action is dispatched to the
            // activity in a coroutine on lifecycleScope.
            val onAction: (TransactionEditEvent) -> Unit = { bottomSheetAction ->
                lifecycleScope.launch {
                    val transactionActivity = activity as TransactionActivity
                    val action = when (bottomSheetAction) {
                        // The close and open events only tell the workflow that its consumable
                        // flag was handled, so the flag can be cleared and does not fire again.
                        TransactionEditEvent.CloseSheetEvent -> Action.ConsumedCloseSheet
                        TransactionEditEvent.OpenSheetEvent -> Action.ConsumedOpenSheet
                        is TransactionEditEvent.CategoryEvent -> when (val categoryAction = bottomSheetAction.categoryAction) {
                            is CategoryAction.CreateCategory -> {
                                // The new category comes back through onActivityResult, so
                                // DoNothing is returned here and selection happens there.
                                activityLauncher.launch(
                                    NewCategoryActivity.createIntent(requireContext(), "")
                                )
                                Action.DoNothing
                            }

                            // Search opens the full category list in single-select mode, while
                            // CreateSplit below opens the same list with multiselect.
                            CategoryAction.Search -> {
                                Action.TapAllCategories(multiselect = false)
                            }

                            is CategoryAction.SelectCategory -> {
                                // Select and deselect both send SetCategory with the category
                                // carried by the action.
                                Action.SetCategory(categoryAction.category.toSelectableCategory())
                            }

                            is CategoryAction.DeselectCategory -> {
                                Action.SetCategory(categoryAction.category.toSelectableCategory())
                            }

                            CategoryAction.CreateSplit -> {
                                Action.TapAllCategories(multiselect = true)
                            }
                        }
                        TransactionEditEvent.EditFlagNames -> {
                            Action.EditFlagNames
                        }
                        is TransactionEditEvent.SetFlag -> {
                            Action.SetFlag(flag = bottomSheetAction.flag)
                        }
                        // error throws IllegalStateException inside the launched coroutine, so
                        // reaching this branch crashes instead of being ignored.
                        TransactionEditEvent.CancelSelection -> error(
                            "There is no concept of a selection when editing a single transaction. Make sure that the sheet does not show the cancel selection button."
                        )
                    }
                    transactionActivity.action(action)
                }
            }
            ProvideIndicationAndRippleTheme {
                // The bound reference captures the activity when this content is composed.
                Render(
                    state = transactionViewState,
                    onBottomSheetAction = onAction,
                    onWorkflowAction = (activity as TransactionActivity)::action
                )
            }
        }
    }

    @Composable
    private fun KeypadView(
        coroutineScope: CoroutineScope,
        onWorkflowAction: (Action) -> Unit
    ) {
        val keypadScope = rememberCoroutineScope()
        // The factory runs once for each keypad view that is created, so each LegacyKeypad gets a
        // single collector.
        AndroidView(
            factory = { context ->
                LegacyKeypad(context).apply {
                    // Collection runs in a scope tied to this composable, so it ends when the
                    // keypad leaves composition.
                    keypadScope.launch {
                        // Each keypad event is passed to the workflow unchanged, wrapped as
                        // KeypadInput.
                        events.collect { keypadEvent ->
                            onWorkflowAction(Action.KeypadInput(keypadEvent))
                        }
                    }
                }
            },
            modifier = Modifier.fillMaxWidth()
        )
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun Render(
        state: TransactionViewState,
        onBottomSheetAction: (TransactionEditEvent) -> Unit,
        onWorkflowAction: (Action) -> Unit
    ) {
        val coroutineScope = rememberCoroutineScope()
        val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
        val sheetCategoriesListState = rememberLazyListState()
        // The initial value comes from the state, or FLAG when the state has no sheet type.
        // Because remember has no key, later state changes do not reset it; only the open event
        // and the content callback assign it.
        var sheetType by remember {
            mutableStateOf(state.controls.sheetType ?: TransactionBottomSheetType.FLAG)
        }
        val amountFormatter = remember { this.amountFormatter() }
        val keyboard = LocalSoftwareKeyboardController.current
        // Keyed on controls and controlsVisible, so a change to either re-runs this check.
        LaunchedEffect(state.controls, state.controlsVisible) {
            // This effect can only hide the sheet, never show it. For example, when
            // controlsVisible becomes false while the sheet is open, the sheet is dismissed.
            if (!state.controls.hasSheetType || !state.controlsVisible) {
                coroutineScope.launch { sheetState.hide() }
            }
        }
        LaunchedEffect(state.consumableCloseSheetEvent) {
            if (state.consumableCloseSheetEvent) {
                // hide suspends until the animation ends, so the null visibility is reported only
                // after the sheet is fully gone. The consumed report goes out first.
                coroutineScope.launch {
                    onBottomSheetAction(TransactionEditEvent.CloseSheetEvent)
                    sheetState.hide()
                    onWorkflowAction(Action.TransactionSheetOnVisibilityChanged(null))
                }
            }
        }
        LaunchedEffect(state.consumableOpenSheetEvent) {
            if (state.consumableOpenSheetEvent) {
                // The sheet type is forced to CATEGORY and the list is scrolled to the top before
                // show, so the sheet always opens at the first category. Visibility is reported
                // after show completes.
                coroutineScope.launch {
                    onBottomSheetAction(TransactionEditEvent.OpenSheetEvent)
                    sheetType = TransactionBottomSheetType.CATEGORY
                    keyboard?.hide()
                    sheetCategoriesListState.scrollToItem(0)
                    sheetState.show()
                    onWorkflowAction(Action.TransactionSheetOnVisibilityChanged(sheetType))
                }
            }
        }
        // Keyed on onBottomSheetAction so the wrapper lambda is only rebuilt when that callback
        // changes.
        val onCategoryAction = remember(onBottomSheetAction) {
            { categoryAction: CategoryAction ->
                onBottomSheetAction(TransactionEditEvent.CategoryEvent(categoryAction))
            }
        }
        TransactionBottomSheet(
            categoriesListState = sheetCategoriesListState,
            scope = coroutineScope,
            viewStateProvider = state,
            sheetOnAction = onBottomSheetAction,
            onCategoryAction = CategoryActionHandler(analytics, onCategoryAction),
            type = sheetType,
            state = sheetState,
            hide = { coroutineScope.launch { sheetState.hide() } },
            content = {
                Column {
                    TransactionContent(
                        state,
                        onWorkflowAction,
                        { type ->
                            coroutineScope.launch {
                                sheetType = type
                                keyboard?.hide()
                                sheetState.show()
                                onWorkflowAction(Action.TransactionSheetOnVisibilityChanged(sheetType))
                            }
                        },
                        amountFormatter,
                        Modifier.weight(1f)
                    )
                    // The keypad is shown only when the controls are KEYPAD and visible. It slides
                    // in from its own height below and collapses toward the bottom on exit.
                    AnimatedVisibility(
                        visible = state.controls == TransactionViewState.Controls.KEYPAD && state.controlsVisible,
                        enter = slideInVertically(initialOffsetY = { it }) +
                            expandVertically(expandFrom = Alignment.Top),
                        exit = slideOutVertically(targetOffsetY = { it }) +
                            shrinkVertically(shrinkTowards = Alignment.Bottom)
                    ) {
                        KeypadView(coroutineScope, onWorkflowAction)
                    }
                }
                state.message?.let { notice ->
                    TransactionMessage(notice, onWorkflowAction)
                }
            }
        )
    }

    private fun onActivityResult(result: ActivityResult) {
        // Cancelled or failed results are ignored, so the current category stays as it is.
        if (result.resultCode == Activity.RESULT_OK) {
            // Both !! operators throw if the result has no data or no category extra.
            val category = IntentCompat.getParcelableExtra(result.data!!, "category", SelectableCategory::class.java)!!
            // Posting to the main looper runs the actions on the main thread after the current
            // result callback returns.
            Handler(Looper.getMainLooper()).post {
                val transactionActivity = activity as TransactionActivity
                // The category is set before the reload is requested, so the reload runs with the
                // new selection already in the workflow.
                transactionActivity.action(Action.SetCategory(category))
                transactionActivity.action(Action.ReloadCategories)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the action bar style is applied again each time the fragment
        // returns to the foreground.
        applyActionBarStyle()
    }
}
