package ynab.focusedviews.editview

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.navigation.NavDirections
import androidx.navigation.Navigator
import app.navigation.NavCommand
import app.navigation.NavigationManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ynab.focusedviews.FocusedView
import ynab.focusedviews.FocusedViewsRepository
import ynab.sharedlibrary.v8.ValidationError
import ynab.sharedlibrary.v8.ValidationErrorCollection

/** Creating a focused view: name, chosen categories, save only when valid, errors shown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EditViewViewModelTest {

    private class Repository(private val errors: List<ValidationError>) : FocusedViewsRepository {
        val validated = mutableListOf<Pair<String, Set<String>>>()
        override fun observeViews() = MutableStateFlow(emptyList<FocusedView>())
        override suspend fun getEditItems() = listOf(
            EditViewGroup("g", "Bills", 0, listOf(EditViewCategory("rent", "g", "Rent", 0, false), EditViewCategory("power", "g", "Power", 1, false))),
        )
        override fun isCreateValid(name: String, categories: Set<String>) = name.isNotBlank() && categories.isNotEmpty()
        override suspend fun validateNewView(name: String, categories: Set<String>): ValidationErrorCollection {
            validated.add(name to categories)
            return ValidationErrorCollection(errors)
        }
        override fun isEditValid(viewId: String?, name: String, categories: Set<String>) = error("not expected")
        override suspend fun getActiveView() = error("not expected")
        override suspend fun getDefaultView() = error("not expected")
        override suspend fun setActiveView(viewId: String) = error("not expected")
        override suspend fun hasDefaultView() = error("not expected")
        override suspend fun hasCustomViews() = error("not expected")
        override suspend fun hasAnyViews() = error("not expected")
        override suspend fun resetActiveView() = error("not expected")
        override suspend fun validateEditedView(viewId: String, name: String, categories: Set<String>) = error("not expected")
        override suspend fun deleteView(viewId: String) = error("not expected")
        override suspend fun moveView(viewId: String, newIndex: Int) = error("not expected")
        override suspend fun refreshViews() = error("not expected")
    }

    private class Navigation : NavigationManager {
        var leftScreen = 0
        override val commands: SharedFlow<NavCommand> = MutableSharedFlow()
        override suspend fun awaitReady() { leftScreen++ }
        override fun start() = error("not expected")
        override fun attach(activity: Activity) = error("not expected")
        override fun register(activity: Activity) = error("not expected")
        override fun isActive() = false
        override suspend fun navigate(directions: NavDirections) = error("not expected")
        override suspend fun navigateWithExtras(directions: NavDirections, extras: Navigator.Extras) = error("not expected")
        override fun clear() = error("not expected")
        override fun detach(activity: Activity) = error("not expected")
        override fun unregister(activity: Activity) = error("not expected")
        override fun close() = error("not expected")
        override fun bind(activity: Activity) = error("not expected")
        override fun release() = error("not expected")
    }

    private fun loaded(viewModel: EditViewViewModel): EditViewState.Loaded {
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel.getViewState().value as EditViewState.Loaded
    }

    @Test
    fun aNewViewSavesOnlyOnceNamedWithCategories_andLeavesWhenValid() {
        val repository = Repository(emptyList())
        val navigation = Navigation()
        val viewModel = EditViewViewModel(null, repository, navigation)
        assertFalse(loaded(viewModel).canSave)

        viewModel.handleAction(EditViewEvent.UpdatedName("Bills only\n\n"))
        assertFalse(loaded(viewModel).canSave)
        viewModel.handleAction(EditViewEvent.CheckedCategory("rent", true))
        val state = loaded(viewModel)
        assertEquals("Bills only", state.name)
        assertTrue(state.canSave)
        assertEquals(listOf(true, false), state.groups.single().categories.map { it.isSelected })

        viewModel.handleAction(EditViewEvent.PressedSaveMenuButton)
        loaded(viewModel)
        assertEquals(listOf("Bills only" to setOf("rent")), repository.validated)
        assertEquals(1, navigation.leftScreen)
    }

    @Test
    fun aRejectedViewShowsTheFirstErrorAndStays() {
        val error = ValidationError("name_taken", "Name taken", "Pick another name.", "", "")
        val navigation = Navigation()
        val viewModel = EditViewViewModel(null, Repository(listOf(error)), navigation)
        viewModel.handleAction(EditViewEvent.UpdatedName("Bills"))
        viewModel.handleAction(EditViewEvent.PressedSaveMenuButton)

        assertEquals(error, loaded(viewModel).error)
        assertEquals(0, navigation.leftScreen)
        viewModel.handleAction(EditViewEvent.DismissedError)
        assertNull(loaded(viewModel).error)
    }

    @Test
    fun theIntroCardOfAnEditedViewGoesWhenDismissed() {
        val repository = object : FocusedViewsRepository by Repository(emptyList()) {
            override fun isEditValid(viewId: String?, name: String, categories: Set<String>) = true
            override suspend fun hasCustomViews() = true
            override suspend fun refreshViews() = Unit
        }
        val viewModel = EditViewViewModel("view-1", repository, Navigation())
        assertTrue(loaded(viewModel).shouldDisplayIntroAlertCard)

        viewModel.handleAction(EditViewEvent.DismissedIntroAlertCard)
        assertFalse(loaded(viewModel).shouldDisplayIntroAlertCard)
        viewModel.handleAction(EditViewEvent.UpdatedName("Bills"))
        assertFalse(loaded(viewModel).shouldDisplayIntroAlertCard)
    }
}
