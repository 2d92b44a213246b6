/*
 * Renders the hidden-categories list from a HiddenCategoriesViewState and reports row taps upward
 * through onAction. HiddenCategoriesScreen chooses between loading and content. Content shows an
 * empty-state PlaceholderView when there are no items; otherwise ItemList lays out one keyed row
 * per item. ItemRow maps each item type onto CategoryRow, and every tap goes back up as
 * Action2.ItemTapped carrying that row's categoryId. Nothing here holds state, so a change in
 * selection appears only when the caller passes in a new view state.
 */
package ynab.overview.tabs.budget.hiddencategories

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import placeholders.PlaceholderView
import ynab.app.StringIds
import ynab.sharedlibrary.budgetEntities.CategoryId
import ynab.sharedlibrary.budgetEntities.MasterCategoryId
import ynab.sharedlibrary.budgetEntities.SubCategoryId
import ynab.uicomponents.util.YnabDivider

// Sample hidden-category items.
private val hiddenCategoryItems =
    listOf(
        HiddenCategoryItemViewState.SelectableItem(
            MasterCategoryId("hiddenSelectedCategoryGroup"),
            "Hidden Selected Category Group",
            HiddenCategoryItemViewState.SelectableItem.SelectionViewState.Selected(false),
        ),
        HiddenCategoryItemViewState.ItemWithSelected(
            SubCategoryId("hiddenSelectedCategory1"),
            "Hidden Selected Category",
            true,
        ),
        HiddenCategoryItemViewState.SelectableItem(
            MasterCategoryId("hiddenDeselectedCategoryGroup"),
            "Hidden Deselected Category Group",
            HiddenCategoryItemViewState.SelectableItem.SelectionViewState.Selected(false),
        ),
        HiddenCategoryItemViewState.ItemWithSelected(
            SubCategoryId("hiddenDeselectedCategory1"),
            "Hidden Deselected Category 1",
            false,
        ),
        HiddenCategoryItemViewState.SelectableItem(
            MasterCategoryId("unhiddenCategoryGroup"),
            "Unhidden Category Group",
            HiddenCategoryItemViewState.SelectableItem.SelectionViewState.NotSelectable,
        ),
        HiddenCategoryItemViewState.ItemWithSelected(
            SubCategoryId("hiddenDeselectedCategory2"),
            "Hidden Deselected Category 2",
            false,
        ),
    )

/**
 * Stateless entry point: the caller owns the view state and decides what each Action2 does.
 */
@Composable
fun HiddenCategoriesScreen(
    viewState: HiddenCategoriesViewState,
    onAction: (Action2) -> Unit,
) {
    when (viewState) {
        is HiddenCategoriesViewState.Content ->
            Content(
                viewState = viewState,
                onAction = onAction,
            )
        // Loading draws nothing at all, so the screen stays blank until Content arrives.
        HiddenCategoriesViewState.Loading -> Placeholder()
    }
}

@Composable
private fun Content(
    viewState: HiddenCategoriesViewState.Content,
    onAction: (Action2) -> Unit,
) {
    // An empty item list still counts as content, not loading, so it gets the empty-state text and
    // caption instead of a list.
    if (viewState.items.isNotEmpty()) {
        ItemList(
            itemViewStates = viewState.items,
            onAction = onAction,
        )
    } else {
        PlaceholderView(
            text = stringResource(StringIds.emptyHiddenCategoriesText),
            caption = stringResource(StringIds.emptyHiddenCategoriesCaption),
        )
    }
}

@Composable
private fun Placeholder() {
    // Nothing is shown while loading.
}

/**
 * Fills the width and composes only the rows currently on screen.
 */
@Composable
private fun ItemList(
    itemViewStates: List<HiddenCategoryItemViewState>,
    onAction: (Action2) -> Unit,
) {
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // Rows are keyed by categoryId, so every categoryId in the list must be unique, because
        // LazyColumn rejects duplicate keys. The key also keeps each row's identity when items are
        // added, removed or reordered.
        items(
            items = itemViewStates,
            key = { it.categoryId },
        ) { itemViewState ->
            ItemRow(
                itemViewState = itemViewState,
                onTap = { onAction(Action2.ItemTapped(it)) },
            )
            // The divider sits inside each item, so one follows every row, including the last.
            YnabDivider()
        }
    }
}

@Composable
private fun ItemRow(
    itemViewState: HiddenCategoryItemViewState,
    onTap: (CategoryId) -> Unit,
) {
    // ItemWithSelected renders as a checkbox row and SelectableItem as a group row. Each reports a
    // tap with its own categoryId, which ItemList wraps in Action2.ItemTapped.
    when (itemViewState) {
        is HiddenCategoryItemViewState.ItemWithSelected ->
            CategoryRow(
                a11yDescription = stringResource(StringIds.hiddenCategoryDescription, itemViewState.name),
                checked = itemViewState.isSelected,
                label = itemViewState.name,
                onTap = { onTap(itemViewState.categoryId) },
            )
        is HiddenCategoryItemViewState.SelectableItem ->
            CategoryRow(
                a11yDescription = stringResource(StringIds.hiddenCategoryGroupDescription, itemViewState.name),
                label = itemViewState.name,
                onTap = { onTap(itemViewState.categoryId) },
                selectionViewState = itemViewState.selectionViewState,
            )
    }
}
