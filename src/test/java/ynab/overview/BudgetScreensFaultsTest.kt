package ynab.overview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ViewRootForTest
import androidx.core.content.IntentCompat
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ynab.app.R
import app.category.CategoryAction
import ynab.app.category.CategoryDeleteActivity
import ynab.app.categorydetails.CategoryDetailsFragment
import ynab.app.movemoney.MoveMoneyFragment
import ynab.family.InviteMemberDirections
import ynab.guidance.GuidanceActivity
import ynab.app.start.AppRun
import ynab.app.web.AccountWidgetActivity
import ynab.overview.tabs.budget.BudgetViewModel
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import ynab.overview.SignedInBudget.nodes
import ynab.overview.SignedInBudget.roots
import ynab.overview.SignedInBudget.text
import ynab.overview.SignedInBudget.views

/** Faults of the budget tab and the category screens seen by use, each from StartActivity. */
@RunWith(RobolectricTestRunner::class)
class BudgetScreensFaultsTest {

    private lateinit var overview: OverviewActivity
    private val db get() = SignedInBudget.sharedLibrary.database

    private fun start() {
        overview = SignedInBudget.startOverview()
        db.execSQL("UPDATE SubCategories SET type = 'DFT'")
        SignedInBudget.frames(40)
    }

    /** Measures and lays out the Compose windows (Robolectric draws no frame: a lazy list's rows are placed here). */
    private fun settle() = repeat(10) {
        overview.window.decorView.let { it.measure(View.MeasureSpec.makeMeasureSpec(it.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(it.height, View.MeasureSpec.EXACTLY)); it.layout(0, 0, it.width, it.height) }
        roots().flatMap(::views).filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() }
        SignedInBudget.frames(2)
    }

    private fun shown(): List<String> = roots().flatMap { SignedInBudget.texts(it) } + nodes().mapNotNull(::text)

    /** Clicks the Compose node whose text starts with [label], or its nearest clickable parent. */
    private fun click(label: String) {
        var node: SemanticsNode? = checkNotNull(nodes().firstOrNull { text(it)?.startsWith(label) == true }) { "No $label in ${shown()}" }
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        SignedInBudget.frames(40)
    }

    private fun row(name: String): View {
        val list = overview.findViewById<RecyclerView>(R.id.recyclerView)
        return SignedInBudget.eventually { (0 until list.childCount).map { list.getChildAt(it) }.first { name in SignedInBudget.texts(it) } }
    }

    private val navController
        get() = (overview.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment).navController

    private fun screen() =
        overview.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!.childFragmentManager.primaryNavigationFragment

    /** The category's keypad, then its Details button (the keypad's second accessory button). */
    private fun openDetails(category: String): CategoryDetailsFragment {
        row(category).performClick()
        SignedInBudget.frames(40)
        overview.findViewById<ViewGroup>(R.id.left_container).getChildAt(0).performClick()
        SignedInBudget.frames(60)
        return screen() as CategoryDetailsFragment
    }

    private fun stored(sql: String): String = db.rawQuery(sql, null).use { it.moveToFirst(); it.getString(0) }

    /** A month shown for the first time is worked out first: its categories carry their balances over. */
    @Test
    fun nextMonthIsWorkedOutBeforeItShows() {
        start()
        db.execSQL("UPDATE MonthlySubCategoryBudgets SET budgeted = 100000 WHERE subCategoryId = 'sc-rent'")
        db.execSQL("INSERT OR IGNORE INTO CalculationQueue VALUES (?, ?)", arrayOf(SignedInBudget.BUDGET, YearMonth.now().atDay(1).toString()))
        runBlocking { SignedInBudget.sharedLibrary.performPendingCalculations() }
        val next = YearMonth.now().plusMonths(1)
        ViewModelProvider(overview)[BudgetViewModel::class.java].handle(CategoryAction.MonthSelected(next))
        SignedInBudget.frames(60)
        assertTrue(shown().toString(), next.format(DateTimeFormatter.ofPattern("MMMM yyyy")) in shown())
        assertTrue(SignedInBudget.texts(row("Rent")).toString(), "$100.00" in SignedInBudget.texts(row("Rent")))
        assertEquals("0", stored("SELECT COUNT(*) FROM CalculationQueue"))
    }

    /** Ready to Assign stands above the rows; assigned beyond it, its banner opens moving money to cover it. */
    @Test
    fun readyToAssignBannerCoversOverassigning() {
        start()
        assertTrue(shown().toString(), "All Money Assigned" in shown())
        row("Rent").performClick()
        SignedInBudget.frames(40)
        listOf(R.id.key1, R.id.key2, R.id.key5, R.id.key0, R.id.key0, R.id.keyDone).forEach {
            overview.findViewById<View>(it).performClick()
            SignedInBudget.frames(20)
        }
        SignedInBudget.frames(40)
        click("-$125.00 Ready to Assign")
        assertEquals(R.id.moveMoney, navController.currentDestination?.id)
    }

    /** A budget with hidden categories ends with the banner that opens them; the one picked there shows again. */
    @Test
    @Config(qualifiers = "w400dp-h1600dp")
    fun hiddenCategoriesBannerOpensThem() {
        start()
        assertFalse("Hidden Categories" in shown())
        db.execSQL("UPDATE SubCategories SET isHidden = 1 WHERE entityId = 'sc-power'")
        runBlocking { SignedInBudget.sharedLibrary.calculateAndRefresh() }
        SignedInBudget.frames(60)
        click("Hidden Categories")
        assertEquals(R.id.hiddenCategories, navController.currentDestination?.id)
        settle()
        // The row reads as its description ("Power, hidden category"), its check box's tap selects it.
        SignedInBudget.eventually { nodes().first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.firstOrNull()?.startsWith("Power") == true } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        SignedInBudget.frames(20)
        shadowOf(overview).clickMenuItem(R.id.action_unhide)
        SignedInBudget.frames(60)
        assertEquals("0", stored("SELECT isHidden FROM SubCategories WHERE entityId = 'sc-power'"))
    }

    /** Once the category is deleted, its details screen closes. */
    @Test
    fun deletedCategorysDetailsClose() {
        start()
        openDetails("Rent")
        click(overview.getString(R.string.deleteCategory))
        val delete = shadowOf(overview).nextStartedActivityForResult
        assertEquals(CategoryDeleteActivity::class.java.name, delete.intent.component?.className)
        shadowOf(overview).receiveResult(delete.intent, Activity.RESULT_OK, Intent())
        SignedInBudget.frames(40)
        assertFalse(screen() is CategoryDetailsFragment)
    }

    /** Each rename of one visit reaches the category. */
    @Test
    fun eachRenameReachesTheCategory() {
        start()
        val details = openDetails("Rent")
        listOf("Housing", "Home").forEach { name ->
            click(overview.getString(R.string.renameCategory))
            val dialog = (details.parentFragmentManager.fragments.last() as DialogFragment).dialog as AlertDialog
            views(dialog.window!!.decorView).filterIsInstance<EditText>().single().setText(name)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            SignedInBudget.frames(40)
            assertEquals(name, stored("SELECT name FROM SubCategories WHERE entityId = 'sc-rent'"))
        }
    }

    /** From on the move-money screen opens the category chooser with the budget's categories; the amount moves from the one picked. */
    @Test
    @Config(qualifiers = "w400dp-h1600dp")
    fun moveMoneyChoosesWhereMoneyComesFrom() {
        start()
        db.execSQL("UPDATE MonthlySubCategoryBudgets SET budgeted = 80000 WHERE subCategoryId = 'sc-power'")
        db.execSQL("INSERT OR IGNORE INTO CalculationQueue VALUES (?, ?)", arrayOf(SignedInBudget.BUDGET, YearMonth.now().atDay(1).toString()))
        runBlocking { SignedInBudget.sharedLibrary.calculateAndRefresh() }
        SignedInBudget.frames(60)
        row("Rent").performLongClick()
        SignedInBudget.frames(40)
        click("Move money")
        assertTrue(screen() is MoveMoneyFragment)
        click(overview.getString(R.string.fromLabel))
        assertEquals(R.id.categoryChooser, navController.currentDestination?.id)
        settle()
        assertTrue(shown().toString(), listOf("Ready to Assign", "Rent", "Power").all { name -> shown().any { it.startsWith(name) } })
        click("Power")
        assertTrue(screen() is MoveMoneyFragment)
        listOf(R.id.key3, R.id.key0, R.id.key0, R.id.key0, R.id.keyDone).forEach { overview.findViewById<View>(it).performClick(); SignedInBudget.frames(20) }
        SignedInBudget.frames(40)
        assertEquals("30000 50000", stored("SELECT group_concat(budgeted, ' ') FROM (SELECT budgeted FROM MonthlySubCategoryBudgets " +
            "WHERE subCategoryId IN ('sc-rent', 'sc-power') AND month = '${YearMonth.now().atDay(1)}' ORDER BY subCategoryId DESC)"))
    }

    /** An account-less budget offers adding accounts; with the intro's flag the introduction opens and draws. */
    @Test
    fun addAccountsEntryOpensTheIntroduction() {
        start()
        db.execSQL("UPDATE Users SET featureFlags = '[\"add-accounts-intro-android\"]'")
        runBlocking { SignedInBudget.app.refreshLocalFeatureFlagsFromDatabase.execute(SignedInBudget.USER) }
        click("Add your accounts")
        val intent = shadowOf(overview).nextStartedActivity
        assertEquals(GuidanceActivity::class.java.name, intent.component?.className)
        Robolectric.buildActivity(GuidanceActivity::class.java, intent).setup()
        SignedInBudget.frames(40)
        assertTrue(shown().toString(), overview.getString(R.string.what_if_my_bank_isn_t_supported) in shown())
    }

    /** Without the intro's flag, an account-less budget's "Add your accounts" opens the add-account screen. */
    @Test
    fun addAccountsEntryWithoutTheFlagOpensTheAccountWidget() {
        start()
        click("Add your accounts")
        val intent = AppRun.awaitNextActivity(overview)
        assertEquals(AccountWidgetActivity::class.java.name, intent?.component?.className)
        assertEquals("/account_widget", IntentCompat.getParcelableExtra(intent!!, "uri", Uri::class.java)?.path)
    }

    /** The family screens are the family settings area, and a sent invite's closing goes back to the members. */
    @Test
    fun familyScreensKeepTheirNumericIds() {
        start()
        navController.navigate(R.id.family_nav_graph)
        navController.navigate(R.id.familyListFragment)
        SignedInBudget.frames(40)
        assertEquals(AppArea.FamilySettings, AppArea.areaOf(navController.currentDestination!!))
        navController.navigate(R.id.actionMemberListToInviteMember)
        navController.navigate(InviteMemberDirections.action())
        assertEquals(R.id.familyListFragment, navController.currentDestination?.id)
    }
}
