/*
 * Renders the scrollable list of overspent categories and holds a fixed list of sample categories.
 * CategoryList keeps the list from its last composition in remembered state and draws rows from
 * that old list. A category missing from the new list still gets a row, whose AnimatedVisibility
 * shrinks it out instead of dropping it at once. Rows still present show the fresh data. Below the
 * rows come a hint that collapses once the list is empty and, in that case, the empty-state view.
 */
package ynab.app.overspentcategories

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.util.UUID
import ynab.slik.domain.entities.CategoryMonth
import ynab.uicomponents.util.YnabDivider as ListDivider

/**
 * Each sample gets a new random UUID every time this value is initialized. Each amount pairs with
 * its display string at 1000 units per dollar, e.g. -50290L beside "-$50.29".
 */
internal val sampleCategories: List<OverspentCategory> = run {
    val status = CategoryMonth.AvailableStatus.NEGATIVE
    listOf(
        OverspentCategory(UUID.randomUUID().toString(), "Tools", -50290L, status, "-\$50.29", false, true),
        OverspentCategory(UUID.randomUUID().toString(), "Home Renovation", -615290L, status, "-\$615.29", false, true),
        OverspentCategory(UUID.randomUUID().toString(), "Credit Card", -12320L, status, "-\$12.32", true, true),
        OverspentCategory(UUID.randomUUID().toString(), "Groceries", -4360L, status, "-\$4.36", true, true),
        OverspentCategory(UUID.randomUUID().toString(), "Dining Out", -42080L, status, "-\$42.08", true, true),
        OverspentCategory(UUID.randomUUID().toString(), "Electric", -5960L, status, "-\$5.96", true, true),
        OverspentCategory(UUID.randomUUID().toString(), "Fun Money", -980L, status, "-\$0.98", true, true),
        OverspentCategory(UUID.randomUUID().toString(), "Vacation", -35000L, status, "-\$35.00", true, true),
        OverspentCategory(UUID.randomUUID().toString(), "Gas", -21880L, status, "-\$21.88", true, true),
        OverspentCategory(UUID.randomUUID().toString(), "Snacks", -420L, status, "-\$0.42", true, true),
        OverspentCategory(UUID.randomUUID().toString(), "AmEx", -98670L, status, "-\$98.67", true, true),
        OverspentCategory(UUID.randomUUID().toString(), "Climbing Gear", -10L, status, "-\$0.01", true, true),
        OverspentCategory(UUID.randomUUID().toString(), "Car Payment", -109420L, status, "-\$109.42", true, true),
        OverspentCategory(UUID.randomUUID().toString(), "School Supplies", -16120L, status, "-\$16.12", true, true),
        OverspentCategory(UUID.randomUUID().toString(), "Hair Cuts", -2000L, status, "-\$2.00", true, true),
        OverspentCategory(UUID.randomUUID().toString(), "Gym", -6860L, status, "-\$6.86", true, true),
        OverspentCategory(UUID.randomUUID().toString(), "Pet Supplies", -9990L, status, "-\$9.99", true, true),
    )
}

@Composable
internal fun CategoryList(
    categories: List<OverspentCategory>,
    onClick: (OverspentCategory) -> Unit,
    modifier: Modifier = Modifier
) {
    // Rows are built from the previously composed list so that removed categories can animate out.
    var currentCategories by remember { mutableStateOf(categories) }
    // This captures what the last composition drew before the state is overwritten, so the next
    // composition compares against the current list.
    val previousCategories = currentCategories
    currentCategories = categories

    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Rows follow the order and membership of the previous list, so a category that appears
        // only in the new list gets no row in this pass.
        for (previousCategory in previousCategories) {
            // Matching is by entityId, so an entry whose other fields changed keeps its row and
            // shows the new values, while null marks a removal. Each lookup scans the whole new
            // list.
            val category = currentCategories.find { cat -> cat.entityId == previousCategory.entityId }

            // Appearing rows get no animation, and a removed row shrinks together with its
            // divider.
            AnimatedVisibility(
                visible = category != null,
                enter = EnterTransition.None,
                exit = shrinkVertically()
            ) {

                // While a removed row shrinks, it still shows the previous object, and a click on
                // it reports that object.
                CategoryRow(
                    category = category ?: previousCategory,
                    onClick = {
                        onClick(category ?: previousCategory)
                    }
                )
                ListDivider()
            }
        }
        // Visibility follows the incoming list, so the hint shrinks away as the last category is
        // removed.
        AnimatedVisibility(
            visible = categories.isNotEmpty(),
            enter = EnterTransition.None,
            exit = shrinkVertically()
        ) {
            SelectCategoryHint()
        }

        // Unlike the hint, the empty state appears at once, with no enter animation.
        if (categories.isEmpty()) {
            Spacer(modifier = Modifier.height(75.dp))
            EmptyState()
        }
    }
}
