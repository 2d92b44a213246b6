/*
 * Renders the spending breakdown filter screen as a scrolling list of category group sections,
 * each with a group row followed by its category rows. Every row is a checkbox-style toggle built
 * on FilterRow, whose single-line title is drawn by FilterText. A tap sends no state change of its
 * own: it is turned into a SpendingBreakdownCategoryFilteringAction and passed to onAction,
 * carrying the state the row showed at tap time. Data flows from SpendingBreakdownFilter to
 * CategoryGroupSection, then to CategoryGroupRow and CategoryRow. The preview state is built
 * through the view model's buildViewState from sample groups and categories.
 */
package ynab.overview.tabs.reflect.features.spendingbreakdownfiltering

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TriStateCheckbox
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.budget.CategoryGroup
import app.budget.SpendingCategory
import controls.checkboxColors
import app.ui.insetcolumn.YnabInsetColumn as InsetColumn
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.graphics.vector.rememberVectorPainter as resolvePainter
import androidx.compose.ui.platform.LocalContext
import app.keys.AppColors as ThemeColors
import theme.ThemeIcons
import app.keys.TextStyles as ThemeTypography
import ynab.app.Strings
import ynab.uicomponents.util.RenderDivided as DividedList
import ynab.uicomponents.util.YnabDivider as InsetDivider

// Sample state with long names to check truncation.
private val previewViewState = run {
    // Sample groups get sortPriority 10000 * id, so groups 1 to 4 get 10000 to 40000, and only
    // group 2 is hidden.
    val group1 = previewCategoryGroup(1L, false)
    val group2 = previewCategoryGroup(2L, true)
    val group3 = previewCategoryGroup(3L, false)
    val group4 = previewCategoryGroup(4L, false)
    // Built directly rather than through previewCategoryGroup so it can carry a long name. Its
    // 50000 priority continues the 10000-step pattern after group 4.
    val group5 = CategoryGroup(
        "group-5",
        "Group with a really long name so that we can see truncation behavior",
        false,
        50000L
    )
    // Same long name as group 5 but hidden, so truncation can be checked together with the hidden
    // label and secondary text color.
    val group6 = CategoryGroup(
        "group-6",
        "Group with a really long name so that we can see truncation behavior",
        true,
        60000L
    )
    // The hand-built categories keep the previewCategory rule of group priority plus id: category
    // 9 gets 50000 + 9 = 50009 and category 10 gets 60000 + 10 = 60010.
    SpendingBreakdownCategoryFilteringViewModel.buildViewState(
        listOf(
            previewCategory(1L, group1, false),
            previewCategory(2L, group1, false),
            previewCategory(3L, group2, true),
            previewCategory(4L, group2, true),
            previewCategory(5L, group3, false),
            previewCategory(6L, group3, false),
            previewCategory(7L, group4, false),
            previewCategory(8L, group4, false),
            SpendingCategory(
                "category-9",
                "Category with a really long name so that we can see truncation behavior",
                false,
                group5,
                50009L,
                null,
                null
            ),
            SpendingCategory(
                "category-10",
                "Category with a really long name so that we can see truncation behavior",
                true,
                group6,
                60010L,
                null,
                null
            )
        ),
        setOf("category-6", "category-7", "category-8")
    )
}

/**
 * Fills its bounds with the background color and draws content only in the Loaded state. Each
 * group section is placed in a vertically scrolling column with 16dp vertical padding and 16dp
 * gaps between sections.
 */
@Composable
fun SpendingBreakdownFilter(
    viewState: SpendingBreakdownFilteringState2,
    onAction: (SpendingBreakdownCategoryFilteringAction) -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(ThemeColors.background))
    ) {
        when (viewState) {
            // Loading draws nothing beyond the background box.
            SpendingBreakdownFilteringState2.Loading -> Unit
            is SpendingBreakdownFilteringState2.Loaded -> {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState(), reverseScrolling = false)
                        .padding(vertical = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // One section is emitted per group, in the order of groupViewStates.
                    viewState.groupViewStates.forEach { group ->
                        val onCategoryTap = remember(onAction) {
                            { categoryId: String, isIncluded: Boolean ->
                                onAction(
                                    SpendingBreakdownCategoryFilteringAction.CategoryTapped(
                                        categoryId = categoryId,
                                        currentlyIncluded = isIncluded
                                    )
                                )
                            }
                        }
                        // Keying remember on onAction keeps both lambdas the same instances across
                        // recompositions while onAction is unchanged. A new onAction produces new
                        // lambdas that call it.
                        val onCategoryGroupTap = remember(onAction) {
                            { categoryIds: Set<String>, currentlyIncluded: CategoryGroupIncluded ->
                                onAction(
                                    SpendingBreakdownCategoryFilteringAction.CategoryGroupTapped(
                                        categoryIds = categoryIds,
                                        currentlyIncluded = currentlyIncluded
                                    )
                                )
                            }
                        }
                        CategoryGroupSection(
                            viewState = group,
                            onCategoryTap = onCategoryTap,
                            onCategoryGroupTap = onCategoryGroupTap
                        )
                    }
                }
            }
        }
    }
}

/**
 * Maps the boolean inclusion to On or Off. The 32dp start inset on the checkbox indents category
 * rows under their group row, which uses 0dp. The tap passes the row's current isIncluded, so the
 * action reports the state before the tap, not the desired one.
 */
@Composable
private fun CategoryRow(
    viewState: FilterableCategoryViewState,
    onCategoryTap: (String, Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    FilterRow(
        state = when (viewState.isIncluded) {
            false -> ToggleableState.Off
            true -> ToggleableState.On
        },
        imageSize = 32.dp,
        contentDescription = viewState.name,
        actionLabel = stringResource(viewState.labelRes),
        onTap = { onCategoryTap(viewState.categoryId, viewState.isIncluded) },
        modifier = modifier,
        rowContent = {
            if (viewState.isCategoryHidden) {
                // The icon has no content description. FilterRow replaces the row's semantics with
                // the category name and toggle state anyway.
                Icon(
                    modifier = Modifier.size(20.dp),
                    painter = resolvePainter(ThemeIcons.hidden),
                    contentDescription = null,
                    tint = colorResource(ThemeColors.hiddenIcon)
                )
            }
            FilterText(
                text = viewState.title.resolve(LocalContext.current),
                color = colorResource(
                    if (viewState.isCategoryHidden) ThemeColors.textSecondary else ThemeColors.textPrimary
                ),
                style = ThemeTypography.body
            )
        }
    )
}

/**
 * A group row shows a three-way state: all, none or some of its categories included. A tap sends
 * every category id of the group together with that aggregate state. The title takes the remaining
 * width through weight(1f), so a long name is cut with an ellipsis while the hidden label stays
 * visible at the end.
 */
@Composable
private fun CategoryGroupRow(
    viewState: FilterableCategoryGroupViewState,
    onCategoryGroupTap: (Set<String>, CategoryGroupIncluded) -> Unit,
    modifier: Modifier = Modifier
) {
    // Read once so the checkbox state and the state passed on tap come from the same value.
    val isIncluded = viewState.isIncluded
    FilterRow(
        state = when (isIncluded) {
            CategoryGroupIncluded.Yes -> ToggleableState.On
            CategoryGroupIncluded.No -> ToggleableState.Off
            // Only a partially included group shows the indeterminate checkbox.
            CategoryGroupIncluded.Partially -> ToggleableState.Indeterminate
        },
        imageSize = 0.dp,
        contentDescription = viewState.name,
        actionLabel = stringResource(viewState.includedLabelRes),
        onTap = { onCategoryGroupTap(viewState.categoryIds, isIncluded) },
        rowContent = {
            FilterText(
                text = viewState.title.resolve(LocalContext.current),
                color = colorResource(
                    if (viewState.isCategoryGroupHidden) ThemeColors.textSecondary else ThemeColors.textPrimary
                ),
                style = ThemeTypography.bodyStrong,
                modifier = Modifier.alignByBaseline().weight(1f)
            )
            Spacer(modifier = Modifier.width(8.dp))
            if (viewState.isCategoryGroupHidden) {
                // Both texts use alignByBaseline, so the smaller caption sits on the same baseline
                // as the bold title.
                Text(
                    text = stringResource(Strings.hiddenLabel),
                    modifier = Modifier.alignByBaseline(),
                    color = colorResource(ThemeColors.textSecondary),
                    style = ThemeTypography.caption
                )
            }
        }
    )
}

/**
 * Always limited to one line with an ellipsis, which is what the long preview names check.
 */
@Composable
private fun FilterText(
    text: String,
    color: Color,
    style: TextStyle,
    modifier: Modifier = Modifier
) {
    Text(
        text = text,
        style = style,
        color = color,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        modifier = modifier
    )
}

/**
 * Makes the whole row the click target, with a Checkbox role and actionLabel as the click label.
 * The row's semantics are set to just the description and toggle state, so accessibility services
 * announce the row as one checkbox instead of a separate checkbox and text.
 * minimumInteractiveComponentSize keeps the touch target from shrinking below the minimum
 * interactive size.
 */
@Composable
private fun FilterRow(
    state: ToggleableState,
    imageSize: Dp,
    contentDescription: String,
    actionLabel: String,
    onTap: () -> Unit,
    modifier: Modifier = Modifier,
    rowContent: @Composable RowScope.() -> Unit
) {
    // Remembered so the press indication keeps the same interaction source across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current,
                onClickLabel = actionLabel,
                role = Role.Checkbox,
                onClick = { onTap() }
            )
            .clearAndSetSemantics {
                // this is needed because the parameter has the same name as the semantics
                // property.
                this.contentDescription = contentDescription
                toggleableState = state
            }
            .minimumInteractiveComponentSize()
            .fillMaxWidth()
            .padding(
                horizontal = 16.dp,
                vertical = 8.dp
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        content = {
            // The row handles taps itself, so the checkbox only shows the state.
            TriStateCheckbox(
                state = state,
                onClick = null,
                modifier = Modifier.padding(start = imageSize),
                colors = checkboxColors()
            )
            rowContent()
        }
    )
}

/**
 * Wraps a group in an inset column with the group row first. The divider and the category rows are
 * added only when the group has categories. An empty group shows just its header, with no trailing
 * divider.
 */
@Composable
private fun CategoryGroupSection(
    viewState: FilterableCategoryGroupViewState,
    onCategoryTap: (String, Boolean) -> Unit,
    onCategoryGroupTap: (Set<String>, CategoryGroupIncluded) -> Unit,
    modifier: Modifier = Modifier
) {
    InsetColumn(modifier) {
        CategoryGroupRow(
            viewState = viewState,
            onCategoryGroupTap = onCategoryGroupTap
        )
        // DividedList presumably draws dividers between the rendered category rows.
        val categories = viewState.categoryViewStates
        if (categories.isNotEmpty()) {
            InsetDivider()
            DividedList(categories) { categoryViewState ->
                CategoryRow(
                    viewState = categoryViewState,
                    onCategoryTap = onCategoryTap
                )
            }
        }
    }
}

/**
 * Ids follow the "category-N" pattern. Sort priority is the group's priority plus the id, so
 * category 3 in group 2 gets 20000 + 3 = 20003 and sorts inside its group's range.
 */
private fun previewCategory(id: Long, group: CategoryGroup, isHidden: Boolean): SpendingCategory =
    SpendingCategory("category-$id", "Category $id", isHidden, group, group.sortPriority + id, null, null)

/**
 * Groups are spaced 10000 apart in priority, so group 4 gets 40000. This leaves room below the
 * next group for category offsets added by previewCategory.
 */
private fun previewCategoryGroup(id: Long, isHidden: Boolean): CategoryGroup =
    CategoryGroup("group-$id", "Group $id", isHidden, 10000 * id)
