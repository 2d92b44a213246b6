package ynab.app.shortcuts

import android.content.pm.ShortcutManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ynab.app.budgetpicker.SignedIn
import ynab.overview.SignedInBudget

/** A4: once a budget is active, the launcher offers the add-transaction shortcut. */
@RunWith(RobolectricTestRunner::class)
class ShortcutsJobTest {

    @Test
    fun addTransactionShortcutWhileABudgetIsActive() {
        SignedInBudget.signIn()
        val shortcuts = SignedIn.app.getSystemService(ShortcutManager::class.java)
        repeat(100) { if (shortcuts.dynamicShortcuts.isEmpty()) SignedIn.frames(2) }
        assertEquals(listOf("AddTransaction"), shortcuts.dynamicShortcuts.map { it.id })
    }
}
