package ynab.overview.tabs.budget

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BudgetDisplaySettingsTest {
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("budget_tab", Context.MODE_PRIVATE)

    private fun collapser(budgetId: String) = BudgetSectionCollapser(budgetId, CollapsedSectionPreferences(prefs))

    @Test
    fun collapsedGroupsAreKeptPerBudgetUntilExpanded() {
        val collapser = collapser("budget-1")
        collapser.collapseSections(setOf("groceries", "bills"))
        collapser.expandSection("groceries")

        assertEquals(setOf("bills"), collapser("budget-1").collapsedSections.value)
        assertEquals(emptySet<String>(), collapser("budget-2").collapsedSections.value)

        collapser.expandAllSections()
        assertEquals(emptySet<String>(), collapser("budget-1").collapsedSections.value)
    }

    @Test
    fun progressBarsAreOffUntilToggledAndStayOn() {
        val toggle = BudgetToggleState(ProgressBarPreferences(prefs))
        assertFalse(toggle.enabledFlow.value)

        assertTrue(toggle.toggle())
        assertTrue(BudgetToggleState(ProgressBarPreferences(prefs)).enabledFlow.value)
    }
}
