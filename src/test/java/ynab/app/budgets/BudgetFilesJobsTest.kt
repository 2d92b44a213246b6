package ynab.app.budgets

import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem
import ynab.app.R
import ynab.app.transaction.TransactionActivity
import ynab.app.transaction.TxnFixture

/** The budgets-sync part's jobs through the real App's screens: flag names, budget files, the wizard, onboarding. */
@RunWith(RobolectricTestRunner::class)
class BudgetFilesJobsTest {

    /** G8: the flag sheet's Edit flag names renames a flag; the budget keeps the name and the sheet shows it. */
    @Test
    fun g8RenameAFlag() {
        val app = TxnFixture.signIn()
        val activity = TxnFixture.open(TransactionActivity.newTransactionIntent(app, TxnFixture.CHECKING))
        TxnFixture.click(activity, "Flag None")
        TxnFixture.click(activity, "Edit flag names")
        val names = activity.supportFragmentManager.findFragmentByTag("fragmentEditFlagNames")!!
        TxnFixture.settle()
        setText(names.requireView(), 0, "Urgent")
        assertTrue(activity.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.menu_save)))
        repeat(5) { TxnFixture.settle() }
        assertEquals(listOf("""{"Red":"Urgent"}"""),
            TxnFixture.query("SELECT settingValue FROM Settings WHERE settingName = 'flagNames'"))
        TxnFixture.click(activity, "Flag None")
        assertTrue(TxnFixture.labels(activity).toString(), "Urgent" in TxnFixture.labels(activity))
    }

    /** Types [text] into the [index]th text field under [root]. */
    private fun setText(root: View, index: Int, text: String) {
        val fields = TxnFixture.views(root).filterIsInstance<ViewRootForTest>()
            .flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
            .filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        fields[index].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        TxnFixture.settle()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
}
