package app.category

import android.view.View
import android.widget.TextView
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
import ynab.sharedlibrary.v8.SubCategoryRowViewState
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

    /** An assigned amount of more than one word ("1 234,00€") is drawn in the small size so it fits. */
    @Test
    fun aSeveralWordAmountIsDrawnSmall() {
        val wide = ThemedCurrencyAmount(123_400, "1 234,00€", CurrencyAmountTheme.None, false)
        val row = SubCategoryRowViewState("rent-row", ViewStateModelType.SubCategoryRow, DisplayCategoryType.Standard, "rent",
            "Rent", wide, amount, amount, amount, "", "", emptyList(), false, true, true, true, false, false, false, false, false, false)
        val adapter = BudgetRowsAdapter({}, {}, View.OnClickListener {}, true)
        adapter.submitList(listOf(BudgetRowViewState(row, BudgetRowMode.Default, progressBarsEnabled = true)))
        val holder = adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)
        val small = holder.itemView.resources.getDimensionPixelSize(ynab.shared_library_ui.R.dimen.budget_row_text_size_small)
        assertEquals(small.toFloat(), holder.itemView.findViewById<TextView>(ynab.app.R.id.title).textSize)
    }
}
