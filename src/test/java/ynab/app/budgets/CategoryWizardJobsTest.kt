package ynab.app.budgets

import android.app.Activity
import android.preference.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ynab.app.budgetpicker.SignedIn
import ynab.app.category_wizard.CategoryWizardActivity
import ynab.app.start.AppRun
import ynab.auth.jobs.AuthScreens
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import ynab.app.transaction.TxnFixture
import android.content.Intent
import org.robolectric.Shadows.shadowOf
import ynab.app.start.ServerRun
import ynab.billing.ui.BillingActivity

/** The category wizard's questions, before sign-up and after it, through the real App's screens. */
@RunWith(RobolectricTestRunner::class)
class CategoryWizardJobsTest {

    /** Runs frames until the screen shows [text]; what it shows then. */
    private fun await(activity: Activity, text: String): List<String> {
        AppRun.await(20_000) { settle(); AuthScreens.texts(activity).takeIf { text in it } }
        return AuthScreens.texts(activity)
    }

    /** Hands Compose the state changes (its snapshot observer stays with the JVM's first test) and lays the screens out. */
    private fun settle() {
        Snapshot.sendApplyNotifications()
        TxnFixture.settle()
    }

    private fun click(activity: Activity, text: String) {
        await(activity, text)
        AuthScreens.click(activity, text)
        settle()
    }

    private fun tap(activity: Activity, text: String, next: String) {
        click(activity, text)
        await(activity, next)
    }

    /** Answers the questions (renting, pets, internet, no loans, a vacation) and names the plan: the preview's texts. */
    private fun answer(activity: Activity): List<String> {
        tap(activity, "Get Started", "Where do you live?")
        tap(activity, "I rent", "Who else shares your money?")
        click(activity, "Pets")
        tap(activity, "Next", "Which bills do you pay?")
        click(activity, "Internet")
        tap(activity, "Next", "Are you paying off any loans?")
        tap(activity, "No loans", "What are you saving for?")
        click(activity, "A vacation")
        tap(activity, "Next", "What do you enjoy spending on?")
        tap(activity, "Skip", "Name your plan")
        val field = TxnFixture.windows().flatMap { TxnFixture.views(it) }.filterIsInstance<ViewRootForTest>()
            .flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }.first { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Our Plan"))
        settle()
        tap(activity, "Continue", "Here is your plan")
        return await(activity, "Use This Plan")
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    private val chosen = listOf("Bills", "Rent", "Internet", "Everyday Spending", "Groceries", "Pets", "Pet Food", "Vet", "Savings", "Vacation")

    /** The names ("group/category") of the budget's own categories, in order. */
    private fun planRows(budget: String) = SignedIn.library.database.rawQuery("SELECT MC.name, SC.name FROM SubCategories SC " +
        "JOIN MasterCategories MC ON MC.entityId = SC.masterCategoryId WHERE SC.budgetVersionId = ? AND MC.internalName IS NULL " +
        "ORDER BY MC.sortableIndex, SC.sortableIndex", arrayOf(budget)).use { c -> generateSequence { if (c.moveToNext()) c.getString(0) + "/" + c.getString(1) else null }.toList() }

    private val plan = listOf("Bills/Rent", "Bills/Internet", "Everyday Spending/Groceries", "Everyday Spending/Transportation",
        "Everyday Spending/Household Items", "Pets/Pet Food", "Pets/Vet", "Savings/Vacation")

    /**
     * Try it free runs the wizard before sign-up; its preview lists what the answers chose, then sign-up follows. The
     * new account (the flags the start fetched from the server for a new device ask it for the wizard) goes through
     * billing, then the app's start shows the wizard again at its preview, whose plan becomes the new user's budget.
     */
    @Test
    fun wizardBeforeSignUp() = ServerRun().running { server ->
        synchronized(server.store) { server.store.preRegistrationFeatureFlags += "wizard-wellness" }
        val activity = AuthScreens.landingPage()
        AppRun.await { PreferenceManager.getDefaultSharedPreferences(activity).getStringSet("featureFlags", null) }
        click(activity, "Try it free")
        val preview = answer(activity)
        assertTrue(preview.toString(), preview.containsAll(chosen + "Our Plan"))
        assertTrue(preview.toString(), "Mortgage" !in preview && "Car Loan" !in preview)
        click(activity, "Use This Plan")
        AppRun.await { AuthScreens.screen(activity).takeIf { it == "CreateAccountFragment" } }
        AuthScreens.type(activity, 0, "new@example.com")
        AuthScreens.type(activity, 1, "a long password")
        click(activity, "Create Account")
        val billing = AppRun.awaitNextActivity(activity)!!
        assertEquals(BillingActivity::class.java.name, billing.component?.className)
        // With no store on the device, billing lets the new user on without a purchase.
        val billingScreen = AuthScreens.open(billing)
        assertTrue(AppRun.await { billingScreen.isFinishing.takeIf { it } } ?: false)
        shadowOf(activity).receiveResult(billing, Activity.RESULT_OK, Intent())
        val wizard = AuthScreens.open(AppRun.awaitNextActivity(activity)!!)
        assertEquals(CategoryWizardActivity::class.java, wizard.javaClass)
        assertTrue(await(wizard, "Use This Plan").toString(), "Our Plan" in AuthScreens.texts(wizard))
        click(wizard, "Use This Plan")
        val budget = AppRun.await { SignedIn.app.userData.budgetVersionId }!!
        assertEquals(plan, planRows(budget))
        assertEquals("Our Plan", SignedIn.app.budgetSwitcher.currentBudget?.budgetName)
    }

    /**
     * A signed-in user with the wizard's flag and no budget starts in the wizard; its plan becomes a budget holding
     * exactly the previewed groups and categories, which the app opens.
     */
    @Test
    fun wizardAfterSignUpMakesTheFirstBudget() {
        SignedIn.signIn()
        runBlocking { SignedIn.library.setUserSession(SignedIn.USER, "token-1") }
        AppRun.await { AppRun.startFlagsSettled().takeIf { it } }
        SignedIn.library.database.execSQL("UPDATE Users SET featureFlags = '[\"wizard-post-signup\"]' WHERE entityId = ?", arrayOf(SignedIn.USER))
        PreferenceManager.getDefaultSharedPreferences(SignedIn.app).edit().putStringSet("featureFlags", setOf("wizard-post-signup")).commit()
        val wizard = SignedIn.start()
        assertEquals(CategoryWizardActivity::class.java, wizard.javaClass)
        answer(wizard)
        click(wizard, "Use This Plan")
        val budget = AppRun.await { SignedIn.app.userData.budgetVersionId }!!
        assertEquals(plan, planRows(budget))
        assertEquals("Our Plan", SignedIn.app.budgetSwitcher.currentBudget?.budgetName)
    }
}
