package ynab.app.shortcuts

import android.content.pm.ShortcutManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ynab.app.start.AppRun
import ynab.app.start.StartActivity
import ynab.app.transaction.TransactionActivity
import ynab.app.budgetpicker.SignedIn
import ynab.overview.SignedInBudget

/** Once a budget is active, the launcher offers the add-transaction shortcut, and it opens a new transaction. */
@RunWith(RobolectricTestRunner::class)
class ShortcutsJobTest {

    @Test
    fun addTransactionShortcutWhileABudgetIsActive() {
        SignedInBudget.signIn()
        val shortcuts = SignedIn.app.getSystemService(ShortcutManager::class.java)
        repeat(100) { if (shortcuts.dynamicShortcuts.isEmpty()) SignedIn.frames(2) }
        assertEquals(listOf("AddTransaction"), shortcuts.dynamicShortcuts.map { it.id })
        // Tapped, it opens the start screen, which hands over to a new transaction above the main screen.
        val tapped = shortcuts.dynamicShortcuts.single().intent!!
        assertEquals(StartActivity::class.java.name, SignedIn.app.packageManager.resolveActivity(tapped, 0)?.activityInfo?.name)
        val start = Robolectric.buildActivity(StartActivity::class.java, tapped).setup().get()
        assertEquals(TransactionActivity::class.java.name, AppRun.awaitNextActivity(start)?.component?.className)
    }
}
