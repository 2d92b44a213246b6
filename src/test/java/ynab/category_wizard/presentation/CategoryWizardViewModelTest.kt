package ynab.category_wizard.presentation

import android.app.Application
import android.os.Looper
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import app.userstore.UserStore
import budgetloading.BudgetLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ynab.app.budget.ActiveBudget
import ynab.app.edit.SelectableCategory
import ynab.category_wizard.domain.CategoryWizardImageDescriptor
import ynab.category_wizard.domain.CategoryWizardRepository
import ynab.category_wizard.domain.CompleteCategoryWizardUseCase
import ynab.category_wizard.domain.InterstitialPage2
import ynab.category_wizard.domain.Option
import ynab.category_wizard.domain.SingleFieldPage2
import ynab.category_wizard.domain.SingleSelectPage2
import ynab.category_wizard.domain.WizardState
import ynab.developer_options.data.DevOptionsRepository
import ynab.userstore.LoggedInUser
import ynab.utils.StyledText

/** The category wizard's page flow, through its view model, up to loading the new budget. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CategoryWizardViewModelTest {

    /** Pages in order; every answer moves one page on, back one page back, past the last is Completed. */
    private class PagedRepository(private val pages: List<WizardState>) : CategoryWizardRepository {
        var index = -1
        val inputs = mutableListOf<String>()
        val selections = mutableListOf<List<Option>>()
        override suspend fun advance() { index++ }
        override suspend fun goBack() { index-- }
        override suspend fun dismiss() { index = -1 }
        override suspend fun resetWizard() { index++ }
        override suspend fun getState(): WizardState =
            if (index < 0) WizardState.NotStarted else pages.getOrElse(index) { WizardState.Completed }
        override suspend fun saveSelection(selection: List<Option>) { selections += selection; index++ }
        override suspend fun submitInput(userInput: String) { inputs += userInput; index++ }
        override suspend fun getBudgetId() = "budget-1"
        override suspend fun getElapsedMillis() = index.coerceAtLeast(0).toLong()
        override suspend fun finish() = Unit
    }

    private class SignedIn : UserStore {
        override fun clearSession() = Unit
        override var activeBudgetId: String? = null
        override var user: LoggedInUser? = LoggedInUser("user-1", "a@b.c", "token", "email", null)
    }

    private class RecordingLoader : BudgetLoader {
        val loaded = mutableListOf<String>()
        override suspend fun execute(budgetId: String, isCached: Boolean): ActiveBudget {
            loaded += budgetId
            val category = SelectableCategory(entityId = "c", mscbId = null, name = "c")
            return ActiveBudget(budgetId, "Home", category, category, "{}", "{}", 0, false, false)
        }
    }

    private val noDevOptions = DevOptionsRepository(object : DataStore<Preferences> {
        override val data = flowOf(emptyPreferences())
        override suspend fun updateData(transform: suspend (t: Preferences) -> Preferences) = error("not expected")
    })

    private val intro = InterstitialPage2("i", 10.0, CategoryWizardImageDescriptor.HOUSE, "Hi", null, "Start")
    private val name = SingleFieldPage2("n", 40.0, CategoryWizardImageDescriptor.MUG, "Name", StyledText("body"),
        null, "Your budget", "Budget name", 5, "Next")
    private val pick = SingleSelectPage2("p", 70.0, CategoryWizardImageDescriptor.PLANT, "Pick", null,
        listOf(Option("a", "A", false), Option("b", "B", false)), "Skip", "Next")

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun pagesRunFromTheIntroThroughNameAndChoiceToCompletion() {
        val repository = PagedRepository(listOf(intro, name, pick))
        val loader = RecordingLoader()
        val viewModel = CategoryWizardViewModel(repository, CompleteCategoryWizardUseCase(repository, loader, SignedIn()),
            SignedIn(), noDevOptions)
        val events = mutableListOf<QuestionnaireOutcome>()
        val scope = CoroutineScope(Dispatchers.Main.immediate)
        scope.launch { viewModel.eventFlow.collect { events += it } }
        idle()

        // The first page shows without a back button for a signed-in user.
        val first = viewModel.viewState.value as InterstitialViewState
        assertFalse(first.showBackNavigationButton)

        viewModel.onNext()
        idle()
        var field = viewModel.viewState.value as SingleFieldViewState
        assertFalse(field.nextButton.enabled)
        assertTrue(field.showBackNavigationButton)

        // Text is cut at the page's maximum length; blank text keeps Next disabled.
        viewModel.onTextChanged("abcdefg")
        field = viewModel.viewState.value as SingleFieldViewState
        assertEquals("abcde", field.fieldCurrentText)
        assertTrue(field.nextButton.enabled)
        viewModel.onTextChanged("   ")
        assertFalse((viewModel.viewState.value as SingleFieldViewState).nextButton.enabled)
        viewModel.onTextChanged("Home")
        viewModel.onNext()
        idle()
        assertEquals(listOf("Home"), repository.inputs)
        assertNull((viewModel.viewState.value as SingleSelectViewState).nextButton)

        // A single choice is saved and moves on at once; past the last page the budget is loaded.
        viewModel.onOptionSelected("b")
        idle()
        assertEquals(listOf(listOf(Option("b", "B", true))), repository.selections)
        assertEquals(listOf("budget-1"), loader.loaded)
        assertEquals(listOf(QuestionnaireOutcome.Completed), events)
        scope.cancel()
    }

    @Test
    fun backFromTheFirstPageCancelsTheWizard() {
        val repository = PagedRepository(listOf(intro, name))
        val viewModel = CategoryWizardViewModel(repository,
            CompleteCategoryWizardUseCase(repository, RecordingLoader(), SignedIn()), SignedIn(), noDevOptions)
        val events = mutableListOf<QuestionnaireOutcome>()
        val scope = CoroutineScope(Dispatchers.Main.immediate)
        scope.launch { viewModel.eventFlow.collect { events += it } }
        idle()

        viewModel.onBack()
        idle()
        assertEquals(listOf(QuestionnaireOutcome.Cancelled), events)
        scope.cancel()
    }
}
