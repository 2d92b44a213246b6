package ynab.overview.tabs.budget

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ynab.app.StringIds2
import ynab.app.ViewIds
import ynab.sharedlibrary.v8.FTUEStep

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BudgetFtueNavigatorTest {
    private val navigator = BudgetFtueNavigator()

    @Test
    fun theBudgetMenuIsRestrictedUntilOnboardingIsComplete() {
        assertNull(navigator.destinationFor(FTUEStep.Intro, BudgetTabMode.DEFAULT, false))
        assertEquals(DefaultModeRestricted(), navigator.destinationFor(FTUEStep.AddAccounts, BudgetTabMode.DEFAULT, false))
        assertEquals(
            EditModeRestrictedMenu(StringIds2.ftueEditRestrictedAddExpenses),
            navigator.destinationFor(FTUEStep.AddExpenses, BudgetTabMode.EDIT, false),
        )
        assertEquals(
            DefaultModeRestricted(listOf(ViewIds.ftueConfirmationAllowedView)),
            navigator.destinationFor(FTUEStep.Confirmation, BudgetTabMode.DEFAULT, false),
        )
        assertEquals(DefaultModeFull(true), navigator.destinationFor(FTUEStep.Complete, BudgetTabMode.DEFAULT, true))
        assertEquals(EditModeFullMenu, navigator.destinationFor(FTUEStep.Complete, BudgetTabMode.EDIT, false))
    }
}
