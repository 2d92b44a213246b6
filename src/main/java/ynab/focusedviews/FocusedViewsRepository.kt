/*
 * Defines the contract for observing, validating, activating, reordering and deleting focused
 * views. Implementers supply the abstract members, and two default methods build on them.
 * observeManageableViews narrows the observeViews stream, and activateDefaultView reads the active
 * and default views before switching.
 */
package ynab.focusedviews

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ynab.focusedviews.editview.EditViewGroup
import ynab.sharedlibrary.v8.ValidationErrorCollection

interface FocusedViewsRepository {
    fun observeViews(): Flow<List<FocusedView>>

    fun observeManageableViews(): Flow<List<FocusedView>> {
        // The filter runs on every emitted list, so changes to a view's manageability show up on
        // the next emission.
        return observeViews().map { it.filter { view -> view.isManageable } }
    }

    fun isCreateValid(name: String, categories: Set<String>): Boolean

    fun isEditValid(viewId: String?, name: String, categories: Set<String>): Boolean

    suspend fun getActiveView(): FocusedView

    suspend fun getDefaultView(): FocusedView

    suspend fun setActiveView(viewId: String)

    suspend fun activateDefaultView() {
        val active = getActiveView()
        val default = getDefaultView()
        // Compares identifiers only, because data-class equality would also compare fields such as
        // isActive. When they match, setActiveView is not called.
        if (active.identifier == default.identifier) return
        setActiveView(viewId = default.identifier)
    }

    suspend fun getEditItems(): List<EditViewGroup>

    suspend fun hasDefaultView(): Boolean

    suspend fun hasCustomViews(): Boolean

    suspend fun hasAnyViews(): Boolean

    suspend fun resetActiveView()

    suspend fun validateNewView(name: String, categories: Set<String>): ValidationErrorCollection

    suspend fun validateEditedView(
        viewId: String,
        name: String,
        categories: Set<String>
    ): ValidationErrorCollection

    suspend fun deleteView(viewId: String)

    suspend fun moveView(viewId: String, newIndex: Int)

    suspend fun refreshViews()
}
