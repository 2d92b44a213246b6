package ynab.app.start

import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ynab.app.budgetpicker.BudgetPickerActivity
import ynab.app.category_wizard.CategoryWizardActivity
import ynab.app.login.AppAuthActivity
import ynab.overview.OverviewActivity

/** Through the real App (the manifest's application), StartActivity routes as StartLauncher decides. */
@RunWith(RobolectricTestRunner::class)
class StartActivityLaunchTest {

    @Before
    fun pauseFrames() = AppRun.pauseFrames()

    private fun launchedScreen(): String? {
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        return AppRun.awaitNextActivity(activity)?.component?.className
    }

    @Test
    fun startWithNoUserRoutesToSignIn() {
        assertEquals(AppAuthActivity::class.java.name, launchedScreen())
    }

    @Test
    fun signedInUserWithoutABudgetGoesToTheBudgetPicker() {
        AppRun.signIn()
        assertEquals(BudgetPickerActivity::class.java.name, launchedScreen())
    }

    @Test
    fun newUserWithTheWizardFlagAndNoBudgetGoesToTheCategoryWizard() {
        AppRun.signIn()
        AppRun.library.database.execSQL("UPDATE Users SET featureFlags = '[\"wizard-post-signup\"]'")
        AppRun.app.refreshLocalFeatureFlagsFromDatabase.syncFeatureFlags("user-1")
        assertEquals(CategoryWizardActivity::class.java.name, launchedScreen())
    }

    @Test
    fun signedInUserWithABudgetGoesToTheOverview() {
        AppRun.signIn(budgetVersionId = "bv-1")
        assertEquals(OverviewActivity::class.java.name, launchedScreen())
    }
}
