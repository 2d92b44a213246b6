/*
 * Shows one category for the month given in the navigation arguments. It renders a Compose screen
 * from the view model's state and mirrors that state into the pin menu item, the screen title and
 * a hide-confirmation dialog. Taps from the screen and the menu all go through handleAction. It
 * handles rename, delete, help articles and navigating up itself, and forwards every other action
 * to the view model. Results return through fragment result listeners for rename and hide
 * confirmation, and through an activity result launcher for delete. A SideEffect caches the latest
 * state in a field so that menu callbacks and action handlers can read it outside composition.
 */
package ynab.app.categorydetails

import ui.fragment.setTitle
import app.activityresult.StartIntentForResultContract
import app.amount.AmountTextPresenter
import app.amount.TextColors
import app.analytics.AnalyticsTracker
import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.core.view.MenuProvider
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.currency.CurrencyFormatter
import dagger.hilt.android.AndroidEntryPoint
import app.dialog.AlertDialogFragment
import app.analytics2.AnalyticsEvent
import app.keys.DrawableResources
import java.util.UUID
import javax.inject.Inject
import compose.composeView
import timber.log.Timber
import app.budget.warning.CategoryDetailsState
import ynab.app.R
import ynab.app.category.CategoryDeleteActivity
import ynab.app.category.TypedCategory
import ynab.app.categorydetails.ui.composables.CategoryDetailsScreen
import ynab.app.dialogs.ProceedOrCancelDialogFragment
import ynab.app.transaction.TransactionActivity
import ynab.app.util.dismissDialogFragment
import ynab.app.util.showDialogIfAbsent
import ynab.app.workflows.category.HideState as CategoryState
import ynab.app.workflows.category.HideAction
import ynab.lifecycle.collectInFragment
import ynab.shared_library_ui.validationErrorAlertLabels
import ynab.sharedlibrary.v8.ValidationError
import ynab.ui_utils.addFragmentMenuProvider
import ynab.uicomponents.util.IndicationRippleProvider
import ynab.uicomponents.viewmodels.assistedViewModel
import ynab.utils.openUri

@AndroidEntryPoint
class CategoryDetailsFragment : HiltCategoryDetailsFragment() {

    @Inject
    lateinit var factory: CategoryDetailsViewModelFactory

    /**
     * A provider function, called once in onCreate to build the presenter's formatter.
     */
    @Inject
    lateinit var amountFormatter: () -> CurrencyFormatter

    @Inject
    lateinit var analytics: AnalyticsTracker

    private val navArgs: CategoryDetailsFragmentArgs by navArgs()

    /**
     * The view model is created lazily through the assisted factory, keyed by the category id and
     * month from the navigation arguments, so the arguments must be available before the first
     * access.
     */
    private val viewModel: CategoryDetailsViewModel
        by assistedViewModel<CategoryDetailsViewModel> { factory.create(CategoryDetails(navArgs.category.id, navArgs.month)) }

    private lateinit var presenter: AmountTextPresenter
    /**
     * Used only to set an initial title in onViewCreated, before the view model's state has a
     * title to show.
     */
    private lateinit var category: TypedCategory
    /**
     * The last state seen by composition, or null before the first composition. The menu callbacks
     * and handleAction read it because they run outside Compose.
     */
    private var viewState: CategoryDetailsState? = null

    /**
     * Registered at construction because the Activity Result API requires registration before the
     * fragment reaches STARTED.
     */
    private val deleteCategoryLauncher =
        registerForActivityResult(StartIntentForResultContract(), ::onDeleteCategoryResult)

    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(
            menu: Menu,
            menuInflater: MenuInflater,
        ) {
            menuInflater.inflate(R.menu.category_details, menu)
        }

        // While the state is null or Loading, the pin item stays hidden. Each prepare re-enables
        // it, which undoes the disabling done on a pin tap.
        override fun onPrepareMenu(menu: Menu) {
            menu.pinUnpinMenuItem.apply {
                when (val currentViewState = viewState) {
                    is CategoryDetailsState.BaseCategoryState -> {
                        isVisible = true
                        isEnabled = true
                        setPinMenuIcon(currentViewState.currentlyPinned)
                    }
                    CategoryDetailsState.Loading, null -> {
                        isVisible = false
                    }
                }
            }
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean = when (menuItem.itemId) {
            android.R.id.home -> {
                handleAction(CategoryDetailsAction.UpTapped)
                true
            }
            R.id.pin_toggle -> {
                val currentViewState = viewState as? CategoryDetailsState.BaseCategoryState
                if (currentViewState == null) {
                    Timber.v("Category Details view state not ready. Cannot process toggle menu item tap.")
                } else {
                    // Disabled so repeated taps send no duplicate toggles. The next state change
                    // calls refreshActionBar, whose menu invalidation runs onPrepareMenu and
                    // enables the item again.
                    menuItem.isEnabled = false
                    // Carries the current pinned flag, so the view model receives the state the
                    // toggle starts from.
                    handleAction(CategoryDetailsAction.PinToggled(currentViewState.currentlyPinned))
                }
                true
            }
            else -> {
                false
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate so results still arrive after recreation. It only receives the
        // dialog's result because this key holds the same string as the requestKey passed in
        // createConfirmHideDialog.
        setFragmentResultListener(CONFIRM_HIDE_REQUEST_KEY) { _, bundle ->
            onConfirmHideResult(ProceedOrCancelDialogFragment.ProceedOrCancelResult.fromBundle(bundle))
        }

        category = navArgs.category

        presenter = AmountTextPresenter(amountFormatter(), TextColors.defaultColors())

        registerRenameResultListener()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        requireActivity().addFragmentMenuProvider(this, menuProvider)

        // Runs each time the view is created. Each one-off event either opens transaction entry or
        // shows a validation error alert.
        viewModel.events.collectInFragment(this) {
            when (it) {
                is CategoryDetailsEvent.ShowNewTransactionEntryScreen -> {
                    startActivity(
                        TransactionActivity.newTransactionIntent(
                            context = requireContext(),
                            defaultAccountId = it.initialAccountId,
                            defaultAmount = it.initialAmount,
                            defaultIsOutflow = it.initialIsOutflow,
                            payeeId = it.initialPayeeId,
                        ),
                    )
                }
                is CategoryDetailsEvent.ShowValidationError -> showValidationErrorDialog(it.error)
            }
        }

        return composeView {
            IndicationRippleProvider {
                Render()
            }
        }
    }

    @Composable
    private fun Render() {
        // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED.
        val viewState by viewModel.viewState.collectAsStateWithLifecycle()

        // Keeps the menu and dialogs in sync with the latest state after each composition
        SideEffect {
            val currentViewState = viewState
            // The local delegated viewState shadows the field, so this.viewState names the
            // fragment's cached copy that the menu and handlers read.
            this.viewState = currentViewState
            when (currentViewState) {
                is CategoryDetailsState.BaseCategoryState -> {
                    // The title comes from the loaded state. Invalidating the menu reruns
                    // onPrepareMenu, so the pin icon follows currentlyPinned.
                    refreshActionBar(currentViewState.title)
                    handleCategoryViewState(currentViewState.hideDeleteFlowState)
                }
                // During Loading the title, menu and dialogs are left unchanged.
                CategoryDetailsState.Loading -> Unit
            }
        }

        CategoryDetailsScreen(
            viewState = viewState,
            onAction = ::handleAction,
            modifier = Modifier.fillMaxSize(),
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // A null category name gives an empty title until the loaded state supplies one.
        setScreenTitle(category.name ?: "")
    }

    private fun refreshActionBar(screenTitle: String) {
        Timber.v("::refreshActionBar")
        val activity = activity
        activity?.invalidateOptionsMenu()
        setScreenTitle(screenTitle)
    }

    /**
     * Because SideEffect runs after every composition, this method is called repeatedly with the
     * same state. Each branch therefore only shows or dismisses by tag, which makes repeat calls
     * harmless.
     */
    private fun handleCategoryViewState(viewState: CategoryState) {
        val needToClearInWork = when (viewState) {
            is CategoryState.Idle -> {
                // When the flow is idle, any leftover confirmation dialog is removed.
                parentFragmentManager.dismissDialogFragment(CONFIRM_HIDE_DIALOG_TAG)
                true
            }
            is CategoryState.Active -> {
                when (val confirmationState = viewState.confirmationState) {
                    is CategoryState.ConfirmationState.ShowHideConfirmation -> {
                        // Shows the dialog only if no fragment with this tag exists, so
                        // recomposing with the same state does not stack dialogs.
                        parentFragmentManager.showDialogIfAbsent(CONFIRM_HIDE_DIALOG_TAG) {
                            createConfirmHideDialog(
                                confirmationState = confirmationState,
                            )
                        }
                    }
                    // While the flow waits after confirmation, the dialog is taken down.
                    CategoryState.ConfirmationState.Waiting -> {
                        parentFragmentManager.dismissDialogFragment(CONFIRM_HIDE_DIALOG_TAG)
                    }
                }
                false
            }
        }

        if (needToClearInWork) {
            // The cast holds because needToClearInWork is true only in the Idle branch.
            when ((viewState as CategoryState.Idle).idleState) {
                CategoryState.IdleState.Waiting -> Unit
                // A finished hide or unhide is reset back to the idle flow by sending the reset
                // action straight to the view model. Idle Waiting sends nothing.
                CategoryState.IdleState.HideComplete, CategoryState.IdleState.UnhideComplete -> viewModel.handle(
                    CategoryDetailsAction.WrappedWorkflowAction(HideAction.Reset),
                )
            }
        }
    }

    /**
     * resultMap maps Proceed to hideRequestId, so a Proceed result carries that UUID back to
     * onConfirmHideResult.
     */
    private fun createConfirmHideDialog(
        confirmationState: CategoryState.ConfirmationState.ShowHideConfirmation,
    ) = ProceedOrCancelDialogFragment.newInstance(
        requestKey = CONFIRM_HIDE_DIALOG_TAG,
        title = confirmationState.message.title,
        message = confirmationState.message.detail,
        proceedLabel = getString(R.string.hideCategory),
        resultMap = hashMapOf(ProceedOrCancelDialogFragment.ResultCode.Proceed to confirmationState.hideRequestId),
    )

    /**
     * Proceed confirms the hide with the request id taken from the dialog result. Cancel or
     * dismissal resets the flow instead.
     */
    private fun onConfirmHideResult(response: ProceedOrCancelDialogFragment.ProceedOrCancelResult<UUID>) {
        if (response.isProceed) {
            handleAction(CategoryDetailsAction.WrappedWorkflowAction(HideAction.ConfirmHide(response.value as UUID)))
        } else {
            handleAction(CategoryDetailsAction.WrappedWorkflowAction(HideAction.Reset))
        }
    }

    private fun onDeleteCategoryResult(activityResult: ActivityResult) {
        // Only RESULT_OK counts as a delete. A cancelled delete leaves this screen open.
        if (activityResult.resultCode == Activity.RESULT_OK) {
            handleAction(CategoryDetailsAction.CategoryDeleted)
        }
    }

    /**
     * Actions that need the fragment's navigation, dialogs or activities are handled here. All
     * other actions, including UpTapped and PinToggled, go to the view model.
     */
    private fun handleAction(action: CategoryDetailsAction) {
        when (action) {
            CategoryDetailsAction.RenameTapped -> {
                // Rename is offered only for SubCategoryState. For any other state, or before a
                // state arrives, the tap is logged and ignored.
                val currentViewState = viewState as? CategoryDetailsState.SubCategoryState

                if (currentViewState == null) {
                    Timber.v("Category Details view state not ready. Cannot show rename category dialog.")
                } else {
                    val dialog = RenameCategoryDialogFragment.newInstance(
                        currentViewState.categoryName,
                        RENAME_DIALOG_REQUEST_KEY,
                    )
                    // The dialog is shown with a null tag, so showing it again is not
                    // deduplicated. Its result comes back through registerRenameResultListener.
                    dialog.show(parentFragmentManager, null)
                }
            }
            CategoryDetailsAction.DeleteTapped -> {
                // Delete follows the same SubCategoryState rule as rename. The delete activity
                // receives the selectable categories from the state.
                val currentViewState = viewState as? CategoryDetailsState.SubCategoryState
                if (currentViewState == null) {
                    Timber.v("Category Details view state not ready. Cannot process delete category tap.")
                } else {
                    deleteCategoryLauncher.launch(
                        CategoryDeleteActivity.createIntent(
                            activity = requireActivity(),
                            categories = currentViewState.selectableCategories,
                        ),
                    )
                }
            }
            // The deleted category's details have nothing left to show.
            CategoryDetailsAction.CategoryDeleted -> findNavController().navigateUp()
            is CategoryDetailsAction.ArticleOpened -> {
                // The help article view is logged before the URL is opened.
                analytics.logEvent2(AnalyticsEvent.ViewedModalHelpArticle(action.analyticsArticle))
                Uri.parse(action.url).let { openUri(it) }
            }
            else -> {
                viewModel.handle(action)
            }
        }
    }

    /**
     * Called from onCreate so the listener is in place before the rename dialog can return. A
     * cancelled dialog sends nothing, and an entered name becomes a NameChanged action.
     */
    private fun registerRenameResultListener() {
        setFragmentResultListener(RENAME_DIALOG_REQUEST_KEY) { _, bundle ->
            when (val result = RenameCategoryDialogFragment.resultFrom(bundle)) {
                RenameCategoryDialogFragment.Result.Cancelled -> {
                    // no-op
                }
                is RenameCategoryDialogFragment.Result.NameEntered -> {
                    handleAction(
                        CategoryDetailsAction.NameChanged(
                            name = result.name,
                        ),
                    )
                }
            }
        }
    }

    private val Menu.pinUnpinMenuItem: MenuItem
        get() = findItem(R.id.pin_toggle)

    /**
     * Both icon and title describe the current state: a pinned category shows the pinned icon and
     * the unpin label.
     */
    private fun MenuItem.setPinMenuIcon(currentlyPinned: Boolean) {
        setIcon(if (currentlyPinned) DrawableResources.ic_pinned else DrawableResources.ic_not_pinned)
        setTitle(if (currentlyPinned) R.string.unpinCategory else R.string.pinCategory)
    }

    private fun setScreenTitle(newTitle: String) {
        Timber.v("Setting screen title to \"$newTitle\".")
        setTitle(newTitle)
    }

    private fun showValidationErrorDialog(validationError: ValidationError) {
        AlertDialogFragment.newInstance(
            validationErrorAlertLabels(validationError),
        ).show(parentFragmentManager, null)
    }

    companion object {
        /**
         * Request keys must match between the dialog that sends a result and the listener
         * registered here.
         */
        private const val RENAME_DIALOG_REQUEST_KEY = "CategoryDetailsFragment.RenameDialogRequestKey"

        /**
         * This key and the dialog tag below hold the same string, and the confirm-hide result
         * listener relies on that match.
         */
        private const val CONFIRM_HIDE_REQUEST_KEY = "confirmHideCategory"
        private const val CONFIRM_HIDE_DIALOG_TAG = "confirmHideCategory"
    }
}
