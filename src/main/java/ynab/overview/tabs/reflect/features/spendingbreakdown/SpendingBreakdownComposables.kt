/*
 * Renders the spending breakdown screen from a SpendingBreakdownState2, showing a loading
 * placeholder or the loaded content, and forwards taps in the loaded state to the single onAction
 * callback as SpendingBreakdownEvent values. SpendingBreakdownScreen is the entry point. It stacks
 * a segmented time-period picker, a card, a list of non-inflow category rows and an optional
 * collapsible inflow section inside one vertically scrolling column. The only local state is the
 * inflow section's expanded flag, which rememberSaveable keeps across recreation. RowList measures
 * a sample "100%" label before laying out its rows so that every row shares one label width.
 */
@file:Suppress("DEPRECATION_ERROR")

package ynab.overview.tabs.reflect.features.spendingbreakdown

import android.annotation.SuppressLint
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import app.keys.AppColors
import app.keys.DrawableResources
import app.keys.ThemeColors
import icons.ChevronDown
import icons.Icons
import app.ui.insetcolumn.YnabInsetColumn as ArbitraryHeaderYnabInsetColumn
import app.ui.insetcolumn.InsetColumnHeaderViewState
import app.ui.insetcolumn.YnabInsetColumn
import app.ui.insetcolumn.HeaderTitle as YnabInsetColumnTitle
import segmentedpicker.SegmentedPicker
import ynab.app.Strings
import ynab.overview.tabs.reflect.features.spendingbreakdown.SpendingBreakdownState2.Loaded
import ynab.overview.tabs.reflect.features.spendingbreakdown.SpendingBreakdownState2.Loading
import ynab.overview.tabs.reflect.features.spendingbreakdown.SpendingBreakdownTimePeriodType.Preset
import ynab.overview.tabs.reflect.features.spendingbreakdown.SpendingBreakdownTimePeriodType.SingleMonth
import ynab.uicomponents.util.YnabDivider

@Composable
fun SpendingBreakdownScreen(
    viewState: SpendingBreakdownState2,
    onAction: (SpendingBreakdownEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Because verticalScroll comes before padding, the vertical padding is part of the scrolled
    // content rather than a fixed margin around the viewport.
    Column(
        modifier = modifier.fillMaxSize().background(colorResource(AppColors.BACKGROUND_GREY)).verticalScroll(rememberScrollState()).padding(vertical = 16.dp),
    ) {
        when (viewState) {
            Loading -> {
                // While loading, the picker shows the first SpendingBreakdownTimePeriodType entry
                // and its callback is empty, so taps on it do nothing until the state becomes
                // Loaded.
                TimePeriodSelector(SpendingBreakdownTimePeriodType.entries.first()) {
                }
                Spacer(modifier = Modifier.height(16.dp))
                // The progress indicator sits inside an inset column in the place the card takes
                // once loaded.
                YnabInsetColumn {
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.CenterHorizontally).padding(16.dp),
                    )
                }
            }

            is Loaded -> {
                // The tapped segment's enum value is sent upward as TappedTimePeriodType; the
                // picker's selection only changes when a new viewState arrives with a different
                // timePeriodType.
                TimePeriodSelector(viewState.timePeriodType) {
                    onAction(SpendingBreakdownEvent.TappedTimePeriodType(it))
                }
                Spacer(modifier = Modifier.height(16.dp))
                YnabInsetColumn {
                    // The three lambdas are passed by position, so their order must match
                    // SpendingBreakdownCard's parameters: change-period button, a chosen period,
                    // then an aborted pick.
                    SpendingBreakdownCard(
                        viewState.cardViewState,
                        { onAction(SpendingBreakdownEvent.TappedChangeTimePeriodButton(it)) },
                        { onAction(SpendingBreakdownEvent.TappedTimePeriod(it)) },
                        { onAction(SpendingBreakdownEvent.AbortedTimePeriodPicking) },
                    )
                }
                // An empty list yields null from takeIf, so both the spacer and the section with
                // its header are skipped rather than showing an empty column.
                viewState.nonInflowRowViewStates.takeIf { it.isNotEmpty() }?.let { rowViewStates ->
                    Spacer(modifier = Modifier.height(16.dp))
                    RowList(rowViewStates, { onAction(SpendingBreakdownEvent.TappedCategory(it)) })
                }
                // The lambda parameter shadows the outer viewState, so inside this block the name
                // refers to the inflow group. The section is composed only when that group is
                // non-null.
                viewState.inflowGroupViewState?.let { viewState ->
                    BreakdownSection(viewState, { onAction(SpendingBreakdownEvent.TappedCategory(it)) }) {
                        onAction(SpendingBreakdownEvent.TappedInflowCategoriesInfoIcon)
                    }
                }
            }
        }
    }
}

@Composable
private fun TimePeriodSelector(
    selectedTimePeriodType: SpendingBreakdownTimePeriodType,
    modifier: Modifier = Modifier,
    onTimePeriodTypeTapped: (SpendingBreakdownTimePeriodType) -> Unit,
) {
    // Labels are built in entries order and selectedIndex is the ordinal, so a picker index always
    // equals an enum ordinal. onItemSelected maps it back with entries[index]. The when covers
    // both entries, so a new entry needs its own label here.
    SegmentedPicker(
        items = SpendingBreakdownTimePeriodType.entries.map {
            when (it) {
                SingleMonth -> stringResource(Strings.singleMonthTimePeriodLabel)
                Preset -> stringResource(Strings.presetTimePeriodLabel)
            }
        },
        selectedIndex = selectedTimePeriodType.ordinal,
        onItemSelected = { index, _ ->
            onTimePeriodTypeTapped(SpendingBreakdownTimePeriodType.entries[index])
        },
        modifier = modifier,
    )
}

@Composable
private fun ExpandableHeader(
    label: String,
    value: String,
    expanded: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The chevron stays at 0 degrees when expanded and turns to -90 degrees when collapsed, a
    // quarter turn counter-clockwise. animateFloatAsState eases between the two instead of
    // snapping.
    val rotation by animateFloatAsState(
        targetValue = if (expanded) 0f else -90f,
        label = "Icon Rotation",
    )

    // Both strings follow the current state. The state description reports expanded or collapsed,
    // and the click label names the action a tap would perform, such as collapse while expanded.
    val stateDescription = stringResource(if (expanded) Strings.expandedStateDescription else Strings.collapsedStateDescription)
    val onExpandedLabel = stringResource(if (expanded) Strings.collapseClickLabel else Strings.expandClickLabel)
    // clickable comes before padding, so the end padding is part of the touch area, and heightIn
    // keeps the row at least 48dp tall.
    Row(
        modifier
            .background(colorResource(AppColors.NEUTRAL_GREY_5))
            .fillMaxWidth()
            .heightIn(min = 48.dp)
            .clickable(
                onClickLabel = onExpandedLabel,
                onClick = onClick,
            )
            .padding(end = 16.dp)
            .semantics {
                this.stateDescription = stateDescription
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no content description because the row's state description and click label
        // already tell accessibility services what it shows.
        Icon(
            Icons.ChevronDown,
            contentDescription = null,
            modifier = Modifier
                .padding(12.dp)
                .rotate(rotation),
            tint = ThemeColors.themeColor,
        )

        // fillMaxWidth followed by wrapContentWidth gives the label the remaining row width and
        // then centres its natural width inside it.
        YnabLabel(
            text = label,
            secondaryText = value,
            modifier = Modifier.fillMaxWidth().wrapContentWidth(),
            textColor = colorResource(AppColors.NEUTRAL_GREY_1),
        )
    }
}

@Composable
private fun BreakdownSection(
    viewState: SpendingBreakdownDetailsInflowGroupViewState,
    onCategoryTap: (categoryId: String?) -> Unit,
    modifier: Modifier = Modifier,
    onInfoIconTap: () -> Unit,
) {
    // The string is resolved here, in composable scope, because the clickable modifier's
    // onClickLabel takes a plain String.
    val infoLabel = stringResource(Strings.inflowInfoClickLabel)
    // The whole header row is one click target that calls onInfoIconTap, so tapping the title or
    // the icon both count. The row is also marked as a heading for screen readers.
    ArbitraryHeaderYnabInsetColumn(
        modifier = modifier,
        header = {
            Row(
                modifier = Modifier
                    .heightIn(min = 48.dp)
                    .fillMaxWidth()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = rememberRipple(bounded = true),
                        onClickLabel = infoLabel,
                        onClick = onInfoIconTap,
                    )
                    .semantics { heading() }
                    .padding(top = 16.dp, bottom = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight with fill = false lets a long title shrink to leave room for the icon
                // without stretching, so the icon stays right after the text.
                YnabInsetColumnTitle(
                    stringResource(Strings.inflowSectionTitle),
                    Modifier.weight(1f, fill = false),
                )
                // The info icon has no content description of its own; the row's click label
                // describes the action.
                Icon(
                    painter = painterResource(DrawableResources.info),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = colorResource(AppColors.BRAND_GREY_2),
                )
            }
        },
        content = {
            var expanded by rememberSaveable { mutableStateOf(false) }
            Column(
                modifier = Modifier.animateContentSize(),
            ) {
                // Tapping the header flips expanded, which starts the chevron rotation and shows
                // or hides the rows below.
                ExpandableHeader(
                    modifier = Modifier.fillMaxWidth().clickable { expanded = !expanded },
                    label = stringResource(Strings.inflowCategoriesLabel),
                    value = viewState.totalInflowString.resolve(LocalContext.current),
                    expanded = expanded,
                    onClick = { expanded = !expanded },
                )
                // Rows exist in the composition only while expanded, and animateContentSize on the
                // enclosing Column animates the height change.
                if (expanded) {
                    YnabDivider()
                    viewState.categoryRowViewStates.forEachIndexed { index, rowViewState ->
                        SpendingBreakdownDetailsInflowRow(viewState = rowViewState, onTap = onCategoryTap)
                        // A divider is drawn only between rows: with three rows, indices 0 and 1
                        // get one and index 2, the lastIndex, does not.
                        if (index < viewState.categoryRowViewStates.lastIndex) YnabDivider()
                    }
                }
            }
        },
    )
}

@SuppressLint("ComposeModifierReused")
@Composable
private fun RowList(
    rowViewStates: List<SpendingBreakdownDetailsNonInflowRowViewState>,
    onCategoryTap: (String?) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The widest bar label is measured first so every row can use the same label width.
    SubcomposeLayout { constraints ->
        val widestBarLabelWidth = subcompose("widestBarLabelWidth") {
            // Measuring with empty Constraints() imposes no bounds, so the width is the natural
            // width of "100%" in the default text style. That width is then passed to every row as
            // maxLabelWidth.
            Text(text = "100%")
        }.first().measure(Constraints()).width.toDp()

        // The content is subcomposed after the label width is known and measured with the
        // constraints this layout received.
        val contentPlaceable = subcompose("content") {
            YnabInsetColumn(
                modifier = modifier,
                header = InsetColumnHeaderViewState(stringResource(Strings.nonInflowSectionTitle)),
            ) {
                rowViewStates.forEachIndexed { index, rowViewState ->
                    NonInflowRow(
                        viewState = rowViewState,
                        onTap = onCategoryTap,
                        maxLabelWidth = widestBarLabelWidth,
                    )

                    // Dividers separate rows but are not drawn after the last one, the same rule
                    // as in the inflow section.
                    if (index < rowViewStates.lastIndex) YnabDivider()
                }
            }
        }.first().measure(constraints)

        // The layout takes exactly the measured content size and places it at the origin, so
        // RowList occupies the same space the inset column alone would.
        layout(contentPlaceable.width, contentPlaceable.height) {
            contentPlaceable.place(0, 0)
        }
    }
}
