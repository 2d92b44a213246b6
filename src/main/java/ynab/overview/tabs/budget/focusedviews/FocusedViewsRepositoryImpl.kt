package ynab.overview.tabs.budget.focusedviews

import android.database.Cursor
import io.requery.android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ynab.app.UserSessionManager
import ynab.app.application.BudgetSwitcher
import ynab.focusedviews.FocusedView
import ynab.focusedviews.FocusedViewsRepository
import ynab.focusedviews.FocusedViewsStorage
import ynab.focusedviews.editview.EditViewCategory
import ynab.focusedviews.editview.EditViewGroup
import ynab.overview.tabs.budget.BudgetTab
import ynab.overview.tabs.budget.BudgetTabState
import ynab.sharedlibrary.v8.BudgetView
import ynab.sharedlibrary.v8.MobileBudgetViewManager
import ynab.sharedlibrary.v8.V8SharedLibrary
import ynab.sharedlibrary.v8.ValidationErrorCollection

/**
 * The budget's focused views, kept by the shared library's [MobileBudgetViewManager] of the loaded
 * budget month. The active view is stored per user and budget, and activated again whenever a
 * budget month loads; every change reloads [observeViews].
 */
class FocusedViewsRepositoryImpl(
    budgetSwitcher: BudgetSwitcher,
    private val budgetTab: BudgetTab,
    private val sharedLibrary: V8SharedLibrary,
    internal val database: SQLiteDatabase,
    internal val storage: FocusedViewsStorage,
    internal val userData: UserSessionManager,
    private val dispatcher: CoroutineDispatcher,
) : FocusedViewsRepository {
    private val views = MutableStateFlow<List<FocusedView>>(emptyList())
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)

    init {
        scope.launch {
            budgetTab.getStateFlow()
                .flatMapLatest { tab -> flow { emitActiveViews(this@FocusedViewsRepositoryImpl, tab) } }
                .collect(FocusedViewCollector(this@FocusedViewsRepositoryImpl))
        }
        scope.launch { budgetSwitcher.budgetEditEvents(null).collect(BudgetEventCollector(this@FocusedViewsRepositoryImpl)) }
    }

    private suspend fun loadedTab(): BudgetTabState.Loaded =
        budgetTab.getStateFlow().filterIsInstance<BudgetTabState.Loaded>().first()

    private suspend fun <T> withManager(block: suspend (MobileBudgetViewManager) -> T): T {
        val manager = loadedTab().viewManager
        return withContext(sharedLibrary.jsDispatcher) { block(manager) }
    }

    override fun observeViews(): Flow<List<FocusedView>> = views.asStateFlow()

    override fun isCreateValid(name: String, categories: Set<String>): Boolean =
        name.isNotBlank() && categories.isNotEmpty()

    override fun isEditValid(viewId: String?, name: String, categories: Set<String>): Boolean =
        viewId != null && isCreateValid(name, categories)

    override suspend fun getActiveView(): FocusedView = withManager { manager ->
        manager.getActiveView().toFocusedView(isActive = true, manageableIds = manager.manageableIds())
    }

    override suspend fun getDefaultView(): FocusedView = withManager { manager ->
        val activeId = manager.getActiveView().identifier
        manager.getAllViews().first { it.isDefault }
            .let { it.toFocusedView(it.identifier == activeId, manager.manageableIds()) }
    }

    override suspend fun setActiveView(viewId: String) {
        val tab = loadedTab()
        withContext(sharedLibrary.jsDispatcher) { tab.viewManager.activateView(viewId) }
        userData.userId?.let { userId -> storage.setActiveViewId(userId, tab.budget.versionId, viewId) }
        refreshViews()
    }

    override suspend fun getEditItems(): List<EditViewGroup> = withContext(dispatcher) {
        queryCategories(EDIT_ITEMS_SQL, arrayOf(loadedTab().budget.versionId))
    }

    /**
     * One group a master category, in budget order, each with its visible categories; a group with
     * none is left out.
     */
    internal fun parseCategoriesFor(cursor: Cursor): List<EditViewGroup> {
        val groups = linkedMapOf<String, EditViewGroup>()
        while (cursor.moveToNext()) {
            val groupId = cursor.getString(cursor.getColumnIndexOrThrow("mc_id"))
            val group = groups.getOrPut(groupId) {
                EditViewGroup(
                    entityId = groupId,
                    name = cursor.getString(cursor.getColumnIndexOrThrow("mc_name")),
                    sortIndex = cursor.getInt(cursor.getColumnIndexOrThrow("mc_index")),
                    categories = emptyList(),
                )
            }
            val category = EditViewCategory(
                entityId = cursor.getString(cursor.getColumnIndexOrThrow("sc_id")),
                groupId = groupId,
                name = cursor.getString(cursor.getColumnIndexOrThrow("sc_name")),
                sortIndex = cursor.getInt(cursor.getColumnIndexOrThrow("sc_index")),
                isSelected = false,
            )
            groups[groupId] = group.copy(categories = group.categories + category)
        }
        return groups.values.sortedWith(FocusedViewItemComparator())
    }

    override suspend fun hasDefaultView(): Boolean = withManager { manager -> manager.getAllViews().any { it.isDefault } }

    override suspend fun hasCustomViews(): Boolean = withManager { manager -> manager.getAllViews().any { !it.isDefault } }

    override suspend fun hasAnyViews(): Boolean = withManager { manager -> manager.getAllViews().isNotEmpty() }

    override suspend fun resetActiveView() = activateDefaultView()

    override suspend fun validateNewView(name: String, categories: Set<String>): ValidationErrorCollection =
        withManager { manager -> manager.createView(name, categories.toList(), activateOnCreation = true) }
            .also { if (!it.hasErrors) refreshViews() }

    override suspend fun validateEditedView(viewId: String, name: String, categories: Set<String>): ValidationErrorCollection =
        withManager { manager -> manager.updateView(viewId, name, categories.toList()) }
            .also { if (!it.hasErrors) refreshViews() }

    override suspend fun deleteView(viewId: String) {
        withManager { manager -> manager.deleteView(viewId) }
        refreshViews()
    }

    override suspend fun moveView(viewId: String, newIndex: Int) {
        withManager { manager -> manager.reorderView(viewId, newIndex.toLong()) }
        refreshViews()
    }

    override suspend fun refreshViews() {
        views.value = withManager { manager ->
            val activeId = manager.getActiveView().identifier
            val manageableIds = manager.manageableIds()
            manager.getAllViews().map { it.toFocusedView(it.identifier == activeId, manageableIds) }
        }
    }

    private suspend fun MobileBudgetViewManager.manageableIds(): Set<String> =
        getManageableViews().map { it.identifier }.toSet()

    private fun BudgetView.toFocusedView(isActive: Boolean, manageableIds: Set<String>) = FocusedView(
        identifier = identifier,
        name = name,
        canDelete = canDelete,
        canEdit = canEdit,
        canReorder = canReorder,
        subCategoryIds = subCategoryIds.toSet(),
        isActive = isActive,
        isManageable = identifier in manageableIds,
    )

    private companion object {
        /** The budget's visible categories with their groups, ?1 being the budget version id. */
        const val EDIT_ITEMS_SQL = """SELECT
  MC.entityId AS mc_id, MC.name AS mc_name, MC.sortableIndex AS mc_index,
  SC.entityId AS sc_id, SC.name AS sc_name, SC.sortableIndex AS sc_index
FROM SubCategories SC
INNER JOIN MasterCategories MC ON MC.entityId = SC.masterCategoryId AND MC.budgetVersionId = ?1
WHERE SC.budgetVersionId = ?1 AND SC.isTombstone = 0 AND SC.isHidden = 0 AND MC.isHidden = 0
ORDER BY MC.sortableIndex, SC.sortableIndex"""
    }
}
