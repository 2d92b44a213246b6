/*
 * Renders a category chooser in Jetpack Compose as a lazy list of named sections, each holding
 * rows with a selection control, a category name, a group name and a colored balance.
 * CategorySections builds that list from mapped sections. It marks a row checked when its id is in
 * selectedCategoryIds and disables the row whose id matches disabledCategoryId. It routes row taps
 * to separate select and deselect callbacks. CategoryBottomSheet places the list under SheetHeader
 * and reads sections and selection from a nullable TransactionBottomSheetViewState. On a select or
 * deselect it hides the sheet and then dispatches a CategoryAction; the header buttons also
 * dispatch only through the optional handler, so a null handler makes every dispatch a no-op.
 */
package ynab.app.category

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.buttons.TextIconButton
import controls.checkboxColors
import icons.Icons
import icons.ArrowsSplit
import icons.PlusCircleFill
import icons.Search
import app.ui.insetcolumn.InsetColumnHeader
import app.ui.insetcolumn.InsetColumnHeaderViewState
import controls.radioButtonColors
import app.keys.AppColors
import app.keys.TextStyles
import theme.gutter
import ynab.app.StringIds
import ynab.app.category.create.SectionHeader
import ynab.app.database.queries.CategorySectionMapper
import ynab.app.transaction.TransactionBottomSheetViewState
import ynab.uicomponents.util.YnabDivider

// Tapping a checked row deselects it; tapping an unchecked row selects it.
private fun selectOrDeselect(checked: Boolean, select: () -> Unit, deselect: () -> Unit) {
    if (checked) {
        deselect()
    } else {
        select()
    }
}

/**
 * Applies the same toggle rule as selectOrDeselect, but is called from the radio button's own
 * click, so tapping the button itself also deselects a checked row rather than only selecting.
 */
private fun onRadioClick(checked: Boolean, select: () -> Unit, deselect: () -> Unit) {
    if (checked) {
        deselect()
    } else {
        select()
    }
}

/**
 * The opt-in is required because stickyHeader is an experimental foundation API. Rows hold no
 * selection state: checked is recomputed from selectedCategoryIds on each composition, so the
 * caller must update that list after a callback before the UI changes.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CategorySections(
    categorySections: List<CategorySectionMapper.Section>,
    onCategorySelected: (CategorySectionMapper.ListItem.Category) -> Unit,
    onCategoryDeselected: (CategorySectionMapper.ListItem.Category) -> Unit,
    selectionStyle: CategorySectionsSelectionStyle,
    modifier: Modifier = Modifier,
    newCategoryConfiguration: NewCategoryConfiguration? = null,
    lazyColumnState: LazyListState = rememberLazyListState(),
    selectedCategoryIds: List<String> = listOf(),
    disabledCategoryId: String? = null,
) {
    LazyColumn(
        state = lazyColumnState,
        modifier = modifier.background(colorResource(AppColors.background)),
        content = {
            stickyHeader {
                // A divider appears under the sticky header only once the list has scrolled away
                // from its top; at rest a 1dp spacer fills the slot instead.
                if (lazyColumnState.canScrollBackward) {
                    YnabDivider(Modifier.background(colorResource(AppColors.surface)))
                } else {
                    Spacer(Modifier.height(1.dp))
                }
            }
            newCategoryConfiguration?.let {
                // The create entry sits above every section and exists only when a configuration
                // is passed.
                item {
                    // An empty name shows the generic label; otherwise the name is passed as the
                    // format argument, so a typed "Rent" yields the createCategoryNamed string
                    // filled with "Rent".
                    val nameText = if (it.name.isEmpty()) {
                        stringResource(StringIds.newCategory)
                    } else {
                        stringResource(StringIds.createCategoryNamed, it.name)
                    }
                    // Modifier order matters here. The outer padding insets the card, and clip
                    // rounds it before the surface color is painted. Clickable comes after clip,
                    // so the ripple stays inside the rounded corners, and the final padding
                    // indents the label.
                    SectionHeader(
                        nameText,
                        false,
                        Modifier
                            .padding(horizontal = gutter())
                            .clip(RoundedCornerShape(12.dp))
                            .background(colorResource(AppColors.surface))
                            .clickable(role = Role.Button) { it.onClick() }
                            .padding(horizontal = gutter()),
                    )
                    Spacer(Modifier.height(16.dp))
                }
            }
                categorySections.forEach { section ->
                    item {
                        InsetColumnHeader(
                            InsetColumnHeaderViewState(section.name),
                            Modifier
                                .background(colorResource(AppColors.background))
                                .padding(start = gutter(), top = 16.dp, end = gutter(), bottom = 8.dp)
                        )
                    }
                    // Corners depend on position in the section. With three categories, index 0
                    // gets 12dp top corners, index 2 gets 12dp bottom corners and index 1 stays
                    // square. A single-category section is both first and last, so it is fully
                    // rounded.
                    itemsIndexed(section.categories) { index, item ->
                        val isFirst = index == 0
                        val isLast = index == section.categories.size - 1
                        val clipRadius = (if (isFirst) 12f else 0f).dp
                        val clipRadiusBottom = (if (isLast) 12f else 0f).dp
                        // Selection is a plain membership test on ids, so in Single style more
                        // than one row can still show as checked if the list holds several ids.
                        val isChecked = item.id in selectedCategoryIds
                        val categoryName = item.name
                        val categoryGroupName = item.groupName
                        val formattedBalance = item.formattedBalance
                        // Only one id can be disabled at a time; that row keeps showing its
                        // checked state but ignores taps.
                        val enabled = item.id != disabledCategoryId
                        CategoryRow(
                            formattedBalance = formattedBalance,
                            selectionStyle = selectionStyle,
                            modifier = Modifier
                                .padding(horizontal = gutter())
                                .clip(RoundedCornerShape(clipRadius, clipRadius, clipRadiusBottom, clipRadiusBottom))
                                .background(colorResource(AppColors.surface)),
                            checked = isChecked,
                            name = categoryName,
                            text = categoryGroupName,
                            enabled = enabled,
                            select = { onCategorySelected(item) },
                            deselect = { onCategoryDeselected(item) },
                        )
                        // The last row in a section is followed by 16dp of space before the next
                        // header. Other rows get an inset divider on the surface color, so the
                        // separator looks like part of the card.
                        if (isLast) {
                            Spacer(Modifier.height(16.dp))
                        } else {
                            YnabDivider(
                                Modifier
                                    .padding(horizontal = gutter())
                                    .background(colorResource(AppColors.surface))
                            )
                        }
                    }
                }
        }
    )
}

@Composable
fun FormattedBalance(
    formattedBalance: CategorySectionMapper.FormattedBalance,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // Disabled overrides the sign of the balance. Otherwise the color follows value: 1200 gives
    // balancePositive, 0 gives balanceZero and -500 gives balanceNegativeText.
    Text(
        formattedBalance.formatted,
        modifier = modifier.padding(4.dp, 4.dp).wrapContentWidth(Alignment.End),
        color = colorResource(
            if (!enabled) AppColors.textDisabled else if (formattedBalance.value > 0L) {
                AppColors.balancePositive
            } else if (formattedBalance.value == 0L) {
                AppColors.balanceZero
            } else AppColors.balanceNegativeText
        ),
        style = TextStyles.textStyle16Alt,
    )
}

@Composable
fun CategoryBottomSheet(
    listState: LazyListState,
    viewState: TransactionBottomSheetViewState?,
    actionHandler: CategoryActionHandler?,
    hideSheet: () -> Unit,
modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.background(colorResource(AppColors.background)),
    ) {
        SheetHeader(
            viewState,
            actionHandler,
            Modifier.background(colorResource(AppColors.background)),
        )
        // With a null viewState the list is empty, nothing is selected and no row is disabled.
        val categories = viewState?.categoryChooserSections ?: emptyList()
        val selectedCategoryIds = viewState?.selectedCategoryIds ?: emptyList()
        val disabledCategoryId = viewState?.disabledCategoryId
        // Both callbacks call hideSheet before dispatching, so the sheet starts closing even when
        // actionHandler is null and nothing is dispatched.
        CategorySections(
            categories,
            onCategorySelected = {
                hideSheet()
                actionHandler?.dispatch(CategoryAction.SelectCategory(it, false))
            },
            onCategoryDeselected = {
                hideSheet()
                actionHandler?.dispatch(CategoryAction.DeselectCategory(it))
            },
            selectionStyle = CategorySectionsSelectionStyle.Single,
            lazyColumnState = listState,
            selectedCategoryIds = selectedCategoryIds,
            disabledCategoryId = disabledCategoryId,
        )
    }
}

@Composable
fun CategoryRow(
    formattedBalance: CategorySectionMapper.FormattedBalance? = null,
    selectionStyle: CategorySectionsSelectionStyle,
    modifier: Modifier = Modifier,
    checked: Boolean = false,
    name: String = "",
    text: String? = null,
    enabled: Boolean = true,
    select: () -> Unit = {},
    deselect: () -> Unit = {},
) {
    // An enabled row is one large tap target that toggles through selectOrDeselect. A disabled row
    // gets no clickable at all, so taps on it do nothing.
    val mod = if (enabled) modifier.clickable { selectOrDeselect(checked, select, deselect) } else modifier
    Row(
        modifier = mod.padding(end = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(0.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        when (selectionStyle) {
            CategorySectionsSelectionStyle.Multiple -> {
                // A null onCheckedChange makes the checkbox display-only, so a tap is handled once
                // by the row's clickable rather than twice.
                Checkbox(
                    checked = checked,
                    onCheckedChange = null,
                    modifier = Modifier.padding(start = 16.dp, end = 8.dp),
                    enabled = enabled,
                    colors = checkboxColors(),
                )
            }

            CategorySectionsSelectionStyle.Single -> {
                // The radio button keeps its own onClick, so taps on it take this path while taps
                // elsewhere use the row's handler; both apply the same toggle.
                RadioButton(
                    selected = checked,
                    onClick = { onRadioClick(checked, select, deselect) },
                    enabled = enabled,
                    colors = radioButtonColors(),
                )
            }

            CategorySectionsSelectionStyle.SingleWithoutSelectionIndicator -> {
                // No indicator is drawn; the 16dp spacer keeps the name aligned with rows that
                // show one.
                Spacer(Modifier.width(16.dp))
            }
        }
        // weight(1f) gives the text column all remaining width, which pushes the balance to the
        // end of the row.
        Column(
            modifier = Modifier.weight(1f).padding(vertical = 4.dp),
        ) {
            Spacer(Modifier.height(8.dp))
            Text(
                name,
                modifier = Modifier.padding(top = 4.dp, bottom = 4.dp),
                color = colorResource(if (enabled) AppColors.textPrimary else AppColors.textDisabled),
                style = TextStyles.textStyle16,
            )
            // The second line is left out entirely when no group name is passed.
            text?.let {
                Text(
                    it,
                    modifier = Modifier.padding(bottom = 4.dp),
                    color = colorResource(if (enabled) AppColors.textSecondary else AppColors.textDisabled),
                    style = TextStyles.textStyle14,
                )
            }
            Spacer(Modifier.height(8.dp))
        }
        // The balance is drawn only when provided and shares the row's enabled state for its
        // color.
        formattedBalance?.let {
            FormattedBalance(it, enabled = enabled)
        }
    }
}

/**
 * Each header helper dispatches one fixed action and does nothing when the handler is null.
 */
private fun onAddCategoryClick(
    actionHandler: CategoryActionHandler?
) {
    // Starts category creation with an empty name.
    actionHandler?.dispatch(CategoryAction.CreateCategory(""))
}

private fun onClearClick(
    actionHandler: CategoryActionHandler?
) {
    actionHandler?.dispatch(CategoryAction.Search)
}

private fun onEditClick(
    actionHandler: CategoryActionHandler?
) {
    actionHandler?.dispatch(CategoryAction.CreateSplit)
}
@Composable
fun SheetHeader(
    viewState: TransactionBottomSheetViewState?,
    actionHandler: CategoryActionHandler?,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 8.dp),
    ) {
        // Weights 1.3, 1 and 1.2 split the row width in proportion. When the split button is
        // hidden, add and search share the width at 1.3 to 1.
        TextIconButton(
            title = stringResource(StringIds.addAction),
            onClick = { onAddCategoryClick(actionHandler) },
            modifier = Modifier.weight(1.3f),
            icon = Icons.PlusCircleFill,
            contentPadding = ButtonDefaults.TextButtonContentPadding,
        )
        TextIconButton(
            title = stringResource(StringIds.searchAction),
            onClick = { onClearClick(actionHandler) },
            modifier = Modifier.weight(1f).wrapContentWidth(Alignment.CenterHorizontally),
            icon = Icons.Search,
            contentPadding = ButtonDefaults.TextButtonContentPadding,
        )
        // The split button appears only when a view state exists and its splitButtonVisible flag
        // is true.
        if (viewState != null && viewState.splitButtonVisible) {
            TextIconButton(
                title = stringResource(StringIds.splitAction),
                onClick = { onEditClick(actionHandler) },
                modifier = Modifier.weight(1.2f),
                icon = Icons.ArrowsSplit,
                contentPadding = ButtonDefaults.TextButtonContentPadding,
            )
        }
    }
}
