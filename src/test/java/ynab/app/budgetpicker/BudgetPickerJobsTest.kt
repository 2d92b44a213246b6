package ynab.app.budgetpicker

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BudgetPickerJobsTest {

    /** C6: told its active budget was deleted, the app reopens the picker, which forgets that budget. */
    @Test
    fun forgetADeletedActiveBudget() {
        SignedIn.signIn("bv-home" to "Home")
        val picker = SignedIn.start()
        SignedIn.app.userData.budgetVersionId = "bv-home"
        BudgetPickerActivity.restartWithAction(picker, "ynab.action.WIPE_ACTIVE_BUDGET")
        val wiped = SignedIn.open(shadowOf(picker).nextStartedActivity)
        val shown = SignedIn.awaitText(wiped, "Home")
        assertNull(SignedIn.app.userData.budgetVersionId)
        assertTrue(shown.toString(), shown.contains("Home"))
    }

    /**
     * C5: an out-of-date budget is reset from the picker: the app lets go of it before the library re-downloads it
     * (the JS library's resetBudget, a later issue, stops the reset there).
     */
    @Test
    fun resetAnOutOfDateBudget() {
        val overview = ynab.overview.SignedInBudget.startOverview()
        BudgetPickerActivity.resetActiveBudget(overview, SignedIn.app.budgetSwitcher.currentBudget!!)
        val picker = SignedIn.open(shadowOf(overview).nextStartedActivity)
        repeat(200) { if (ShadowToast.getLatestToast() == null) SignedIn.frames(2) }
        assertEquals(BudgetPickerActivity::class.java, picker.javaClass)
        assertNull(SignedIn.app.userData.budgetVersionId)
        assertNull(SignedIn.app.budgetSwitcher.currentBudget)
    }
}
