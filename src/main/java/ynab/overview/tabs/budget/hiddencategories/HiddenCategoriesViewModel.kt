/*
 * Drives a screen that lists hidden category groups and categories and lets the user pick some to
 * unhide. Each edit event on the active budget reloads the items through the use case. Those items
 * are combined with the selected ids into a view state that stays Loading until the first load
 * arrives. Taps toggle ids in the selection. Unhiding runs a bulk editor on the shared library's
 * JS dispatcher, broadcasts a budget edit, clears the selection and logs analytics.
 */
package ynab.overview.tabs.budget.hiddencategories

import app.analytics.AnalyticsTracker
import app.analytics2.AnalyticsEvent
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted.Companion.Eagerly
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.navigation.NavigationManager
import ynab.app.application.BudgetSwitcher
import ynab.shared_library_ui.BaseViewModel
import ynab.sharedlibrary.addCategoryIds
import ynab.sharedlibrary.budgetEntities.CategoryId
import ynab.sharedlibrary.budgetEntities.MasterCategoryId
import ynab.sharedlibrary.budgetEntities.SubCategoryId
import ynab.sharedlibrary.v8.BulkCategoryEditor
import ynab.sharedlibrary.v8.V8SharedLibrary

class HiddenCategoriesViewModel(
    private val analytics: AnalyticsTracker,
    budgetSwitcher: BudgetSwitcher,
    private val getHiddenCategoriesItems: GetHiddenCategoriesItemsUseCase,
    private val navigationHub: NavigationManager,
    private val sharedLibrary: V8SharedLibrary
) : BaseViewModel<HiddenCategoriesViewState>() {

    /**
     * Set while an unhide runs so that taps cannot change the selection between the id snapshot
     * and the clearing of the selection.
     */
    private var unhiding = false

    /**
     * Null until the first edit event has been mapped to items. Eagerly starts collecting at
     * construction, not when the view subscribes.
     */
    private val items: StateFlow<List<HiddenCategoriesItem>?> =
        budgetSwitcher.activeBudgetEditEvents()
            .map { getHiddenCategoriesItems.getHiddenCategoriesItems() }
            .stateIn(viewModelScope, Eagerly, null)

    private val selectedItemIds = MutableStateFlow(emptyList<CategoryId>())

    /**
     * For example, loaded items with an empty selection give Content with canUnhide false, and one
     * selected id makes it true.
     */
    val viewState: StateFlow<HiddenCategoriesViewState> =
        combine(items, selectedItemIds) { items, selected ->
            if (items != null) {
                HiddenCategoriesViewState.Content(
                    items = toViewItems(items, selected),
                    canUnhide = selected.isNotEmpty()
                )
            } else {
                HiddenCategoriesViewState.Loading
            }
        }.stateIn(viewModelScope, Eagerly, HiddenCategoriesViewState.Loading)

    fun handle(action: Action2) {
        when (action) {
            is Action2.ItemTapped -> toggleSelection(action.itemId)
            Action2.UnhideTapped -> viewModelScope.launch {
                // In case the user navigates away immediately, we still want to complete this operation in the background.
                launch(start = CoroutineStart.ATOMIC) {
                    // ATOMIC makes the child start even if the scope is cancelled before dispatch.
                    // NonCancellable then keeps the unhide from being cut off partway.
                    withContext(NonCancellable) {
                        unhideSelectedItems()
                    }
                }
                // Runs alongside the unhide child, and this parent coroutine does not finish until
                // the child does.
                navigationHub.awaitReady()
            }
        }
    }

    private fun toggleSelection(itemId: CategoryId) {
        if (unhiding) return

        // Tapping the same id twice removes it again. An id is added only when absent, so the list
        // never holds duplicates.
        selectedItemIds.update {
            if (itemId in it) {
                it - itemId
            } else {
                it + itemId
            }
        }
    }

    private fun toViewItems(
        items: List<HiddenCategoriesItem>,
        selectedItemIds: List<CategoryId>
    ) = items.map { item ->
        val itemId = item.toCategoryId()

        // A group can be selected only when the group itself is hidden. Otherwise it is shown as
        // not selectable, while its hidden categories stay selectable.
        when (item) {
            is HiddenCategoriesItem.Group -> HiddenCategoryItemViewState.SelectableItem(
                categoryId = itemId,
                name = item.name,
                selectionViewState = if (item.isHidden) {
                    HiddenCategoryItemViewState.SelectableItem.SelectionViewState.Selected(isSelected = itemId in selectedItemIds)
                } else {
                    HiddenCategoryItemViewState.SelectableItem.SelectionViewState.NotSelectable
                }
            )
            is HiddenCategoriesItem.HiddenCategory -> HiddenCategoryItemViewState.ItemWithSelected(
                categoryId = itemId,
                name = item.name,
                isSelected = itemId in selectedItemIds
            )
        }
    }

    /**
     * Groups map to MasterCategoryId and categories to SubCategoryId, which lets the selected ids
     * be counted per kind after unhiding.
     */
    private fun HiddenCategoriesItem.toCategoryId() = when (this) {
        is HiddenCategoriesItem.Group -> MasterCategoryId(id)
        is HiddenCategoriesItem.HiddenCategory -> SubCategoryId(id)
    }

    private suspend fun unhideSelectedItems() {
        unhiding = true

        // Snapshot taken before editing, so the logged counts match the ids sent to the editor.
        val ids = selectedItemIds.value

        withBulkCategoryEditor { editor ->
            editor.addCategoryIds(ids)
            editor.unHide()
        }

        sharedLibrary.broadcastBudgetEdited()

        selectedItemIds.value = emptyList()
        unhiding = false

        // For example, ids of one group and two categories log ShowedCategoryGroup once and
        // ShowedCategory twice.
        logEvents(AnalyticsEvent.ShowedCategoryGroup, ids.count { it is MasterCategoryId })
        logEvents(AnalyticsEvent.ShowedCategory, ids.count { it is SubCategoryId })
    }

    private fun logEvents(event: AnalyticsEvent, count: Int) {
        repeat(count) {
            analytics.logEvent2(event)
        }
    }

    /**
     * Switches to the shared library's JS dispatcher, waits for V8 to finish initializing and
     * creates a new editor on every call.
     */
    private suspend fun withBulkCategoryEditor(action: suspend (BulkCategoryEditor) -> Unit) =
        withContext(sharedLibrary.jsDispatcher) {
            sharedLibrary.awaitInitializedV8().let { v8 -> BulkCategoryEditor.createInstance(v8) }.let { action(it) }
        }
}
