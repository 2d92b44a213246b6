/*
 * Presents a list of recent money moves whose rows and actions come from a RecentMoneyMovesManager
 * in the V8 shared library. The class exposes a StateFlow of load states and a SharedFlow of
 * one-shot navigation events. On creation, a coroutine waits for V8 to finish initializing, builds
 * the manager and publishes the first state. Each incoming view action tells the matching button
 * model it was pressed, may emit a category or month event, and then recomputes the state. Every
 * use of the manager runs on the library's jsDispatcher.
 */
package ynab.app.moneymoves

import androidx.lifecycle.viewModelScope
import app.moves.views.ViewAction
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import java.time.LocalDate
import java.time.YearMonth
import ynab.app.edit.SelectableCategory
import ynab.shared_library_ui.BaseViewModel
import ynab.sharedlibrary.v8.AlertCardViewState
import ynab.sharedlibrary.v8.EmptyStateMessageViewState
import ynab.sharedlibrary.v8.RecentMoneyMovesManager
import ynab.sharedlibrary.v8.RecentMovesButtonViewStateModel
import ynab.sharedlibrary.v8.SegmentedValuePickerViewState
import ynab.sharedlibrary.v8.V8SharedLibrary
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor
import ynab.sharedlibrary.v8.titleOrEmpty
import ynab.utils.Message

class RecentMovesViewModel(
    private val selection: String,
    private val sharedLibrary: V8SharedLibrary
) : BaseViewModel<MovesLoadState>() {

    private lateinit var moneyMovesManager: RecentMoneyMovesManager
    /**
     * This flow has no replay or buffer, so an event emitted while nothing is collecting is
     * dropped.
     */
    private val mutableEvents = MutableSharedFlow<CategoryMonthEvent>()
    val events: SharedFlow<CategoryMonthEvent> = mutableEvents.asSharedFlow()
    /**
     * The state stays Loading until the first updateViewStates call finishes in the init
     * coroutine.
     */
    private val mutableState = MutableStateFlow<MovesLoadState>(MovesLoadState.Loading)
    val state: StateFlow<MovesLoadState> = mutableState.asStateFlow()

    init {
        viewModelScope.launch(sharedLibrary.jsDispatcher) {
            // The manager is built only after awaitInitializedV8 returns, and the selection string
            // is passed through to it.
            moneyMovesManager = RecentMoneyMovesManager.createInstance(sharedLibrary.awaitInitializedV8(), selection)
            updateViewStates()
        }
    }

    fun handle(action: ViewAction) {
        viewModelScope.launch(sharedLibrary.jsDispatcher) {
            // Only descriptor actions are handled. An unknown identifier or a model that is not a
            // button does nothing except trigger the refresh below.
            when (action) {
                is ViewAction.DescriptorAction -> moneyMovesManager.getViewStateModelForIdentifier(action.identifier)?.let {
                    (it as? RecentMovesButtonViewStateModel)?.run {
                        // The model is told it was pressed before its state is read to build the
                        // navigation event.
                        pressed()
                        navigateToCategoryDetails(action.actionDescriptor, this)
                    }
                }
            }
            // The view states are re-read after every action, including actions that matched
            // nothing.
            updateViewStates()
        }
    }

    /**
     * Turns a descriptor into an event and emits it if one is produced. Both navigating cases
     * build a SelectableCategory from subcategoryId and title with a null mscbId. They parse month
     * as an ISO-8601 date and keep only its year and month. A null subcategoryId or month throws.
     */
    private suspend fun navigateToCategoryDetails(
        action: ViewStateModelActionDescriptor, vm: RecentMovesButtonViewStateModel
    ) = when (action) {
        ViewStateModelActionDescriptor.ShowCategoryDetail -> {
            vm.getState().run {
                CategoryMonthEvent.CategoryMonthSelected(
                    ynab.app.edit.SelectableCategory(subcategoryId!!, mscbId = null, title), YearMonth.from(
                        LocalDate.parse(month!!)
                    )
                )
            }
        }
        ViewStateModelActionDescriptor.ShowBudgetMonth -> vm.getState().run {
            CategoryMonthEvent.MonthChanged(
                ynab.app.edit.SelectableCategory(subcategoryId!!, mscbId = null, title), YearMonth.from(
                    LocalDate.parse(month!!)
                )
            )
        }
        // None maps to null, so no event is emitted.
        ViewStateModelActionDescriptor.None -> null
        else -> {
            // Any other descriptor is logged at wtf level and ignored.
            Timber.wtf("Unexpected action descriptor $action.")
            null
        }
    }?.let { mutableEvents.emit(it) }

    private suspend fun updateViewStates() {
        moneyMovesManager.getViewStates().run {
            // Only the move rows are listed; pickers, empty states and alerts are left out.
            filter {
                it !is SegmentedValuePickerViewState
                    && it !is EmptyStateMessageViewState
                    && it !is AlertCardViewState
            }.takeIf { it.isNotEmpty() }?.apply {
                mutableState.value = MovesLoadState.Success(this)
            } ?: run {
                // When no move rows remain, the result is Failure carrying the manager's
                // empty-state title, or an empty title if it has none, plus its detail.
                Message(
                    moneyMovesManager.getEmptyStateMessageView().getState().titleOrEmpty(),
                    moneyMovesManager.getEmptyStateMessageView().getState().detail
                ).let {
                    mutableState.value = MovesLoadState.Failure(it)
                }
            }
        }
    }
}
