package ynab.app.budgetpicker

import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BudgetPickerJobsTest {

    /** Told its active budget was deleted, the app reopens the picker, which forgets that budget. */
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
}
