package ynab.focusedviews.manageviews

import android.app.Application
import android.os.Looper
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ynab.focusedviews.FocusedView
import ynab.focusedviews.FocusedViewsRepository

/** Managing the focused views: edit mode, reordering and confirmed deletion. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ManageViewsViewModelTest {

    private class RecordingRepository(views: List<FocusedView>) : FocusedViewsRepository {
        val views = MutableStateFlow(views)
        val moves = mutableListOf<Pair<String, Int>>()
        val deleted = mutableListOf<String>()
        override fun observeViews() = views
        override suspend fun hasDefaultView() = true
        override suspend fun moveView(viewId: String, newIndex: Int) { moves.add(viewId to newIndex) }
        override suspend fun deleteView(viewId: String) { deleted.add(viewId) }
        override fun isCreateValid(name: String, categories: Set<String>) = error("not expected")
        override fun isEditValid(viewId: String?, name: String, categories: Set<String>) = error("not expected")
        override suspend fun getActiveView() = error("not expected")
        override suspend fun getDefaultView() = error("not expected")
        override suspend fun setActiveView(viewId: String) = error("not expected")
        override suspend fun getEditItems() = error("not expected")
        override suspend fun hasCustomViews() = error("not expected")
        override suspend fun hasAnyViews() = error("not expected")
        override suspend fun resetActiveView() = error("not expected")
        override suspend fun validateNewView(name: String, categories: Set<String>) = error("not expected")
        override suspend fun validateEditedView(viewId: String, name: String, categories: Set<String>) =
            error("not expected")
        override suspend fun refreshViews() = error("not expected")
    }

    private fun view(id: String, canDelete: Boolean) =
        FocusedView(id, "View $id", canDelete, canEdit = true, canReorder = true, emptySet(), false, true)

    private fun loaded(viewModel: ManageViewsViewModel): ManageViewsViewState.LoadedState {
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel.uiState.value as ManageViewsViewState.LoadedState
    }

    @Test
    fun editModeOffersDeleteAndReorder_movingDownSendsTheIndexPastTheTarget_deleteNeedsItsConfirmation() {
        val repository = RecordingRepository(listOf(view("a", canDelete = true), view("b", canDelete = false)))
        val viewModel = ManageViewsViewModel(repository)

        val viewing = loaded(viewModel).views
        assertEquals(listOf(true, true), viewing.map { it.canEdit })
        assertEquals(listOf(null, null), viewing.map { it.canDelete })

        viewModel.dispatch(ManageViewsAction.SwitchToEditMode)
        val editing = loaded(viewModel).views
        assertEquals(listOf(true, false), editing.map { it.canDelete })
        assertEquals(listOf(false, false), editing.map { it.canEdit })
        assertEquals(listOf(true, true), editing.map { it.canReorder })

        viewModel.dispatch(ManageViewsAction.MoveView(currentIndex = 0, newIndex = 1))
        assertEquals(listOf("b", "a"), loaded(viewModel).views.map { it.identifier })
        viewModel.dispatch(ManageViewsAction.MoveView(currentIndex = 1, newIndex = 0))
        assertEquals(listOf("a" to 2, "a" to 0), repository.moves)

        viewModel.dispatch(ManageViewsAction.ShowDeleteConfirmation("b"))
        viewModel.dispatch(ManageViewsAction.ConfirmDelete("a"))
        assertNull(loaded(viewModel).deleteConfirmation)
        assertEquals(emptyList<String>(), repository.deleted)

        viewModel.dispatch(ManageViewsAction.ShowDeleteConfirmation("a"))
        assertEquals("View a", loaded(viewModel).deleteConfirmation?.viewName)
        viewModel.dispatch(ManageViewsAction.ConfirmDelete("a"))
        loaded(viewModel)
        assertEquals(listOf("a"), repository.deleted)
    }
}
