package app.category

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ynab.shared_library_ui.budget.BudgetRowMode
import ynab.sharedlibrary.v8.CurrencyAmountTheme
import ynab.sharedlibrary.v8.DisplayCategoryType
import ynab.sharedlibrary.v8.MasterCategoryRowViewState
import ynab.sharedlibrary.v8.ThemedCurrencyAmount
import ynab.sharedlibrary.v8.ViewStateModelType

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BudgetRowsAdapterTest {
    private val amount = ThemedCurrencyAmount(12_000, "$12.00", CurrencyAmountTheme.None, false)
    private val group = MasterCategoryRowViewState(
        "group-row", ViewStateModelType.MasterCategoryRow, DisplayCategoryType.Standard, "bills", "Bills",
        amount, amount, amount, false, true, true, false, "Assigned", "Activity", "Available", "Available",
    )

    private fun boundGroupRow(collapsed: Boolean, actions: MutableList<CategoryAction>): RecyclerView.ViewHolder {
        val adapter = BudgetRowsAdapter({ actions += it }, {}, View.OnClickListener {}, true)
        val collapsedIds = if (collapsed) setOf("bills") else emptySet()
        adapter.submitList(listOf(BudgetRowViewState(group, BudgetRowMode.Default, collapsedSectionIds = collapsedIds)))
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        return adapter.onCreateViewHolder(parent, adapter.getItemViewType(0)).also { adapter.onBindViewHolder(it, 0) }
    }

    @Test
    fun tappingAGroupRowTogglesItsSection() {
        val actions = mutableListOf<CategoryAction>()
        boundGroupRow(collapsed = false, actions).itemView.performClick()
        boundGroupRow(collapsed = true, actions).itemView.performClick()

        val toggles = actions.filterIsInstance<CategoryAction.SectionToggled>()
        assertEquals(listOf("bills", "bills"), toggles.map { it.sectionId })
        assertEquals(listOf(false, true), toggles.map { it.sectionIsCollapsed })
        assertTrue(toggles.all { it.a11ySectionTitle.contains("Bills") })
    }
}
