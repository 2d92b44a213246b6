package ynab.app.transaction

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.semantics.SemanticsNode
import ynab.app.category.create.NewCategoryActivity
import ynab.app.start.AppRun
import ynab.app.start.StartActivity

/** From the program's start: the editor the launcher's add-transaction shortcut opens, its category sheet. */
@RunWith(RobolectricTestRunner::class)
class CategorySheetJobsTest {

    /** Clicks the last node showing [text] (the dialog's, over the editor's), or its nearest clickable parent. */
    private fun clickLast(text: String) {
        var node: SemanticsNode? = TxnFixture.windows().flatMap { TxnFixture.nodes(it) }.last { TxnFixture.label(it) == text }
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        TxnFixture.settle()
    }

    /** The category field opens the sheet with the budget's categories; its Add makes a category, which the transaction takes. */
    @Test
    fun g5e10CategorySheetAddsACategoryForTheTransaction() {
        TxnFixture.signIn()
        val start = Robolectric.buildActivity(StartActivity::class.java, Intent("com.example.intent.action.ADD_TRANSACTION")).setup().get()
        val activity = TxnFixture.open(checkNotNull(AppRun.awaitNextActivity(start)))
        TxnFixture.click(activity, "Choose a category")
        assertEquals(TransactionViewState.Controls.CATEGORY_SHEET, activity.workflow.currentState.controls)
        assertEquals(listOf("Rent"), activity.workflow.currentState.getState().categoryChooserSections.orEmpty().flatMap { it.categories }.map { it.name })
        TxnFixture.click(activity, "Add")
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(NewCategoryActivity::class.java.name, started.intent.component?.className)
        val create = Robolectric.buildActivity(NewCategoryActivity::class.java, started.intent).setup().get()
        TxnFixture.settle()
        TxnFixture.nodes(create.window.decorView).first { SemanticsProperties.EditableText in it.config }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Gym"))
        listOf("Select a category group", "Bills", "SAVE").forEach(::clickLast)
        AppRun.await(20_000) { TxnFixture.settle(); create.isFinishing.takeIf { it } }
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(create).resultIntent)
        AppRun.await(20_000) { TxnFixture.settle(); activity.workflow.currentState.details.categories.firstOrNull()?.name?.takeIf { it == "Gym" } }
        assertTrue(TxnFixture.labels(activity).toString(), TxnFixture.labels(activity).any { it.endsWith("Gym") })
        assertEquals(listOf("Bills"), TxnFixture.query("SELECT MC.name FROM SubCategories SC JOIN MasterCategories MC ON MC.entityId = SC.masterCategoryId WHERE SC.name = 'Gym'"))
    }
}
