package ynab.overview.tabs.budget

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import ynab.app.equation.Equation
import ynab.overview.tabs.budget.edit.ValidationResult
import ynab.sharedlibrary.v8.ValidationError
import ynab.sharedlibrary.v8.ValidationErrorCollection

class InlineEditRepoTest {
    private val repo = InlineEditRepo()
    private val committed = mutableListOf<String>()
    private fun commit(trigger: BudgetTabEvent, failing: String? = null) = runBlocking {
        repo.commitEdits(trigger) { id, _ ->
            if (id == failing) ValidationErrorCollection(listOf(ValidationError(id, "h", "d", "m", "s"))) else null.also { committed += id }
        }
    }

    @Test
    fun anAssignedAmountIsCommittedOnceOnDoneButNotOnScroll() {
        repo.setEdit("groceries", BudgetEditAction.AssignedAmountEdit(Equation.of(5000)))
        assertNull(commit(BudgetTabEvent.ScrollStarted))
        assertEquals(ValidationResult.Success, commit(BudgetTabEvent.KeypadDoneButtonTapped))
        commit(BudgetTabEvent.KeypadDoneButtonTapped)
        assertEquals(listOf("groceries"), committed)
        // A new amount for the same category is committed again.
        repo.setEdit("groceries", BudgetEditAction.AssignedAmountEdit(Equation.of(7000)))
        commit(BudgetTabEvent.KeypadDoneButtonTapped)
        assertEquals(listOf("groceries", "groceries"), committed)
    }

    @Test
    fun aNewCategoryNeedsANameAndAFailureIsReported() {
        repo.setEdit("new", BudgetEditAction.CreateCategory.create())
        assertNull(commit(BudgetTabEvent.NameEditSubmitted))
        repo.setEdit("new", BudgetEditAction.CreateCategory("Rent"))
        val failure = commit(BudgetTabEvent.NameEditSubmitted, failing = "new")
        assertTrue(failure is ValidationResult.Failure && failure.viewStateIdentifier == "new")
        assertEquals(ValidationResult.Success, commit(BudgetTabEvent.ExitingEditMode))
        assertTrue(repo.isCommitted("new"))
    }

    @Test
    fun anAmountTypedWhileTheLastOneIsSavingIsSavedNext() {
        repo.setEdit("groceries", BudgetEditAction.AssignedAmountEdit(Equation.of(5000)))
        val saved = mutableListOf<Long>()
        runBlocking {
            repo.commitEdits(BudgetTabEvent.KeypadDoneButtonTapped) { id, edit ->
                // A new amount for the category is typed while the first one is being saved.
                repo.setEdit(id, BudgetEditAction.AssignedAmountEdit(Equation.of(7000)))
                null.also { saved += (edit as BudgetEditAction.AssignedAmountEdit).equation.total }
            }
            repo.commitEdits(BudgetTabEvent.KeypadDoneButtonTapped) { _, edit ->
                null.also { saved += (edit as BudgetEditAction.AssignedAmountEdit).equation.total }
            }
        }
        assertEquals(listOf(5000L, 7000L), saved)
    }
}
