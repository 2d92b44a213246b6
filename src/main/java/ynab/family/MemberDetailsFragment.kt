/*
 * Shows one family member's details as Compose content driven by a view model state flow, and
 * passes most user gestures to that view model as FamilyListAction values. The view model is built
 * for the member id from the navigation arguments through an injected factory. The state is
 * Initializing, Ready or FatalError. Ready can place an edit-name editor, an alert dialog and an
 * alert card over the details. One-off events open a bottom sheet, and the button tapped there
 * comes back as a fragment result under REQUEST_KEY, which is forwarded to the view model as a
 * button press.
 */
package ynab.family

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.clearFragmentResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import app.alertdialogs.AlertLabelsDialog
import app.compose.HostScreen
import javax.inject.Inject
import ynab.lifecycle.collectInFragment
import ynab.shared_library_ui.compose.viewstates.AlertCard
import ynab.shared_library_ui.compose.viewstates.family.FamilyMemberDetailsContent
import ynab.shared_library_ui.compose.viewstates.family.SLFamilyEditName
import ynab.shared_library_ui.dialogs.actionsheet.SLBottomSheetDialogFragment
import ynab.shared_library_ui.dialogs.actionsheet.TextButtonWithIconData
import ynab.shared_library_ui.dialogs.actionsheet.toSheetData
import ynab.sharedlibrary.v8.FamilyEditNameViewState
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor

class MemberDetailsFragment : MemberDetailsFragmentBase() {

    @Inject
    internal lateinit var memberDetailsViewModelFactory: MemberDetailsViewModelFactory

    private val args: MemberDetailsFragmentArgs by navArgs()

    /**
     * The view model is created on first access, so memberDetailsViewModelFactory must already be
     * injected by then. The factory ignores modelClass and builds the model from args.memberId, so
     * the unchecked cast holds only because MemberDetailsViewModel is the only class requested
     * here.
     */
    internal val viewModel: MemberDetailsViewModel by ViewModelLazy(
        MemberDetailsViewModel::class,
        { viewModelStore },
        {
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return memberDetailsViewModelFactory.create(args.memberId) as T
                }
            }
        }
    )

    @Composable
    override fun content() {
        // By default, collectAsStateWithLifecycle collects only while the lifecycle is at least
        // STARTED. Each new state recomposes the branch below.
        val viewStateFlow = viewModel.viewStateFlow.collectAsStateWithLifecycle()
        when (val viewState = viewStateFlow.value) {
            is MemberDetailsScreenState.Ready -> RenderContentState(viewState)
            is MemberDetailsScreenState.FatalError -> RenderErrorState(viewState)
            // While initializing, only the bare host screen is shown, with no details or title.
            MemberDetailsScreenState.Initializing -> HostScreen()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each BottomSheetShown event opens a new sheet on parentFragmentManager tagged with
        // REQUEST_KEY. That is the same manager whose results the listener set in onCreate
        // receives.
        viewModel.events.collectInFragment(this) { event ->
            when (event) {
                is MemberDetailsEvent.BottomSheetShown -> {
                    val sheetData = event.viewState.toSheetData()
                    SLBottomSheetDialogFragment.newInstance(sheetData, REQUEST_KEY)
                        .show(parentFragmentManager, null)
                }
            }
        }
    }

    @Composable
    private fun RenderErrorState(viewState: MemberDetailsScreenState.FatalError) {
        // SideEffect runs after every successful recomposition, so the fixed resource title is
        // applied again each time the error state is redrawn.
        SideEffect { setTitleFromResources() }
        AlertLabelsDialog(
            labels = viewState.alert,
            onDismiss = ::dispatchBack
        )
    }

    private fun setTitleFromResources() {
        val stringId = requireActivity().getString(R.string.member_details_title)
        setActionBarTitle(stringId)
    }

    private fun dispatchBack() {
        // Dismissing the failure dialog only reports to the view model; this code does not
        // navigate back itself.
        viewModel.handle(FamilyListAction.DismissInitializationFailure)
    }

    @Composable
    private fun RenderContentState(viewState: MemberDetailsScreenState.Ready) {
        SideEffect { setTitleFromState(viewState) }
        FamilyMemberDetailsContent(
            viewState = viewState.state,
            showProgressIndicator = viewState.waiting,
            onDetailItemClick = ::onCardActionTapped,
            onBudgetItemClick = ::onBudgetActionDescriptor,
            onButtonClick = ::onActionDescriptorTapped,
        )
        // Edit name is rendered on top of the details content
        viewState.editName?.let {
            SLFamilyEditName(
                viewState = it,
                onNameChanged = { name -> onNameChanged(it, name) },
                onDismiss = ::onEditNameDismissed,
                onSave = ::onEditNameSaved
            )
        }
        // An alert from the state is shown as a dialog, and dismissing it reports DismissedAlert.
        viewState.alert?.let {
            AlertLabelsDialog(labels = it, onDismiss = ::onAlertDismissed)
        }
        // The alert card's dismiss callback goes to a handler that does nothing, so only taps on
        // its actions reach the view model.
        viewState.state.alertCardViewState?.let {
            AlertCard(
                viewState = it,
                onDismiss = ::onIgnoredString,
                onClick = ::onAlertActionTapped
            )
        }
    }

    private fun onBudgetActionDescriptor(identifier: String, budgetId: String, actionDescriptor: ViewStateModelActionDescriptor) {
        viewModel.handle(FamilyListAction.TappedBudgetListItem(identifier, budgetId, actionDescriptor))
    }

    private fun onActionDescriptorTapped(identifier: String, action: ViewStateModelActionDescriptor) {
        viewModel.handle(FamilyListAction.PressedButton(identifier, action))
    }

    private fun onNameChanged(state: FamilyEditNameViewState, name: String) {
        viewModel.handle(FamilyListAction.UpdatedName(state.nameTextFieldViewState.identifier, name))
    }

    private fun onEditNameDismissed() {
        viewModel.handle(FamilyListAction.DismissedEditName)
    }

    private fun onEditNameSaved() {
        viewModel.handle(FamilyListAction.SavedEditName)
    }

    private fun onAlertDismissed() {
        viewModel.handle(FamilyListAction.DismissedAlert)
    }

    /**
     * Receives the alert card's dismiss string and discards it.
     */
    private fun onIgnoredString(it: String) {}

    private fun onAlertActionTapped(identifier: String, action: ViewStateModelActionDescriptor) {
        viewModel.handle(FamilyListAction.PressedButton(identifier, action))
    }

    private fun setTitleFromState(viewState: MemberDetailsScreenState.Ready) {
        setActionBarTitle(viewState.state.title)
    }

    private fun onCardActionTapped(identifier: String, action: ViewStateModelActionDescriptor) {
        viewModel.handle(FamilyListAction.TappedDetailItem(identifier, action))
    }

    private fun onBottomSheetResult(requestKey: String, bundle: Bundle) {
        val data: TextButtonWithIconData = SLBottomSheetDialogFragment.getTappedButton(bundle)
        // The tapped sheet button is handled like any other button press, using its view-state
        // identifier and action descriptor.
        viewModel.handle(FamilyListAction.PressedButton(data.viewStateIdentifier, data.actionDescriptor))
        // Any result stored for REQUEST_KEY is cleared after it has been handled.
        clearFragmentResult(REQUEST_KEY)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is registered in onCreate, before onViewCreated can open a sheet. It is
        // bound to this fragment's lifecycle.
        setFragmentResultListener(REQUEST_KEY, ::onBottomSheetResult)
    }

    companion object {
        /**
         * This key must match between the sheet's newInstance call and the result listener.
         */
        private const val REQUEST_KEY = "MemberDetailsFragment.BottomSheetRequestKey"
    }
}
