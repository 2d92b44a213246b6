/*
 * Renders a list of breakdown groups, each a header row with a title and a pill-styled amount,
 * optionally followed by detail rows that can expand and collapse. PaymentBreakdown owns one
 * remembered map from group id to DetailsVisibility, built from each group's details view state.
 * It passes this map through GroupList to one BreakdownGroupStateless per group. A header tap
 * travels back up to toggleGroupExpansion, which writes a new map into that state; the
 * recomposition that follows drives both the chevron rotation and the animated details section
 * from the same transition. Expanding an analytics-collapsible group also sends an analytics
 * action through onAction.
 */
package ynab.app.categorydetails.ui.composables.velberio

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.velberio.VelbeRioBreakdownViewState
import app.velberio.VelbeRioBreakdownViewState.GroupViewState.AmountStyling.ResAmountStyling
import app.velberio.VelbeRioBreakdownViewState.GroupViewState.AmountStyling.ThemeAmountStyling
import app.velberio.VelbeRioBreakdownViewState.GroupViewState.DetailsViewState.Collapsible
import app.velberio.VelbeRioBreakdownViewState.GroupViewState.DetailsViewState.RowViewState.AmountRowViewState
import app.velberio.VelbeRioBreakdownViewState.GroupViewState.DetailsViewState.RowViewState.AmountRowViewState.Emphasis
import app.velberio.VelbeRioBreakdownViewState.GroupViewState.DetailsViewState.RowViewState.TitleRowViewState
import app.velberio.VelbeRioBreakdownViewState.TargetContext
import icons.ChevronDown
import icons.YnabIcons
import app.keys.AppColors
import app.keys.TextStyles
import ynab.app.Strings
import ynab.app.categorydetails.CategoryDetailsAction
import ynab.app.categorydetails.CategoryDetailsAction.AnalyticsGroupTapped
import ynab.app.categorydetails.ui.composables.velberio.DetailsVisibility.AlwaysShowing
import ynab.app.categorydetails.ui.composables.velberio.DetailsVisibility.NoDetailsToShow
import ynab.app.categorydetails.ui.composables.velberio.DetailsVisibility.ToggleableDetails
import ynab.app.categorydetails.ui.viewstates.velberio.VelbeRioBreakdownGroupId
import ynab.sharedlibrary.v8.CurrencyAmountTheme
import ynab.uicomponents.category.balancePill
import ynab.uicomponents.category.horizontalPadding
import ynab.uicomponents.category.pillText
import ynab.uicomponents.util.YnabDivider

/**
 * Holds the per-group visibility map, the only mutable state in this code. GroupList and
 * everything below it stay stateless and report header taps back through a lambda, which toggles
 * the map and may call onAction.
 */
@Composable
fun PaymentBreakdown(
    viewState: VelbeRioBreakdownViewState,
    onAction: (CategoryDetailsAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // rebuilt only when the set of group ids changes
    val groupDetailsStates: MutableState<Map<VelbeRioBreakdownGroupId, DetailsVisibility>> =
        remember(viewState.groups.joinToString { it.groupName }) {
            // The key is the group names joined with commas, so adding, removing or reordering
            // groups rebuilds the map and discards any toggles. A change to a group's details
            // alone, with the same names, keeps the earlier entry.
            mutableStateOf(
                viewState.groups.associate { group ->
                    group.groupId to (group.detailsViewState?.let {
                        // Analytics-collapsible details become a ToggleableDetails built with
                        // false, carrying the analytics group type for the later tap event.
                        // Collapsible.No maps to AlwaysShowing, and a group with no details view
                        // state falls through to NoDetailsToShow.
                        when (val collapsible = it.collapsible) {
                            is Collapsible.AnalyticsCollapsible -> ToggleableDetails(
                                false,
                                collapsible.analyticsGroupType
                            )

                            Collapsible.No -> AlwaysShowing
                        }
                    } ?: NoDetailsToShow)
                }
            )
        }
    // Reading through the delegate subscribes this composable to the state, so every new map
    // written by toggleGroupExpansion recomposes the list.
    val groupDetails by groupDetailsStates
    GroupList(
        viewState,
        groupDetails,
        { tappedGroupId ->
            toggleGroupExpansion(groupDetailsStates, onAction, tappedGroupId)
        },
        modifier
    )
}

@Composable
private fun GroupList(
    viewState: VelbeRioBreakdownViewState,
    detailsStates: Map<VelbeRioBreakdownGroupId, DetailsVisibility>,
    onGroupHeaderTap: (VelbeRioBreakdownGroupId) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier.testTag("payment-breakdown")
    ) {
        // key ties each group's composition, including its arrow transition, to its id rather than
        // its position, so reordering groups keeps each animation with its own group.
        viewState.groups.forEachIndexed { i, group ->
            key(group.groupId) {
                // the map is built from the view state's groups, so every group has an entry
                val detailsState = detailsStates[group.groupId]!!
                BreakdownGroupStateless(
                    group,
                    detailsState,
                    { onGroupHeaderTap(group.groupId) }
                )
            }
            // Dividers go only between groups: with three groups lastIndex is 2, so dividers
            // follow indices 0 and 1 and none follows the last.
            if (i < viewState.groups.lastIndex) {
                YnabDivider(
                    modifier = Modifier.padding(horizontal = 16.dp)
                )
            }
        }
    }
}

/**
 * Builds a fresh map instead of changing the old one, because only assigning a new value to the
 * MutableState triggers recomposition. Taps on AlwaysShowing or NoDetailsToShow entries return
 * them unchanged, and their headers are not clickable in BreakdownGroupHeader anyway.
 */
private fun toggleGroupExpansion(
    groupDetailsStates: MutableState<Map<VelbeRioBreakdownGroupId, DetailsVisibility>>,
    onAction: (CategoryDetailsAction) -> Unit,
    tappedGroupId: VelbeRioBreakdownGroupId
) {
    groupDetailsStates.value =
        groupDetailsStates.value
            .mapValues { (groupId, detailsState) ->
                if (groupId == tappedGroupId) {
                    if (detailsState is ToggleableDetails) {
                        // The analytics action is sent only when the toggled state shows details,
                        // so collapsing sends nothing. The group type comes from the state before
                        // toggling.
                        detailsState.toggled().also { newDetailsState ->
                            if (newDetailsState.isDetailsShown()) {
                                onAction(AnalyticsGroupTapped(detailsState.analyticsGroupType))
                            }
                        }
                    } else {
                        detailsState
                    }
                } else {
                    detailsState
                }
            }
}

/**
 * Lays out a fixed chevron slot, the title and the caller's value content in one row at least 48dp
 * tall. Only ToggleableDetails makes the row clickable. Other states merge the row's children into
 * one accessibility node, so the title and amount are read together.
 */
@Composable
private fun BreakdownGroupHeader(
    titleRes: Int,
    arrowRotationZ: Float,
    detailsState: DetailsVisibility,
    onTap: () -> Unit,
    modifier: Modifier = Modifier,
    valueContent: @Composable () -> Unit
) {
    Row(
        modifier
            .heightIn(min = 48.dp)
            .then(
                if (detailsState is ToggleableDetails) {
                    // The collapse or expand label becomes the click label spoken for the action,
                    // while the expanded or collapsed text becomes the state description. Both
                    // flip with isDetailsShown.
                    val arrowDescription = stringResource(
                        if (detailsState.isDetailsShown()) {
                            Strings.collapseClickLabel
                        } else {
                            Strings.expandClickLabel
                        }
                    )
                    val tapActionDescription = stringResource(
                        if (detailsState.isDetailsShown()) {
                            Strings.expandedStateDescription
                        } else {
                            Strings.collapsedStateDescription
                        }
                    )
                    Modifier
                        .semantics { stateDescription = tapActionDescription }
                        .clickable(
                            onClickLabel = arrowDescription,
                            onClick = { onTap() }
                        )
                } else {
                    Modifier.semantics(mergeDescendants = true) {}
                }
            )
            .padding(
                start = 16.dp,
                top = 4.dp,
                end = headerEndPadding - horizontalPadding,
                bottom = 4.dp
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 24dp box is laid out even when there is no chevron, so the titles of all groups
        // start at the same x.
        Box(
            modifier = Modifier.size(24.dp)
        ) {
            if (detailsState is ToggleableDetails) {
                Icon(
                    YnabIcons.ChevronDown,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize()
                        .rotate(arrowRotationZ),
                    tint = colorResource(AppColors.chevronTint)
                )
            }
        }
        // With groupIndent at 40dp this is 40 - 16 - 24 = 0dp, so the title starts exactly at
        // groupIndent after the 16dp start padding and the 24dp box.
        Spacer(Modifier.width(groupIndent - 16.dp - 24.dp))

        // weight(1f) with one ellipsized line lets the title take the leftover width, so a long
        // title is cut off instead of squeezing the amount.
        Text(
            stringResource(titleRes),
            modifier = Modifier.wrapContentHeight().weight(1f),
            color = colorResource(AppColors.groupTitleText),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyles.textStyle14Alt
        )
        Spacer(Modifier.width(8.dp))
        valueContent()
    }
}

@Composable
private fun BreakdownItemRow(
    viewState: AmountRowViewState,
    modifier: Modifier = Modifier
) {
    // A 20dp start padding, the 16dp icon slot and a 4dp spacer (40 - 20 - 16) put the row title
    // at groupIndent, in line with the header title. The end padding here is the full
    // headerEndPadding, while the header subtracts horizontalPadding from it.
    Row(
        modifier
            .padding(start = 20.dp, end = headerEndPadding)
            .semantics(true) {},
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            Modifier.size(16.dp)
        ) {
            val emphasis = viewState.emphasis
            // The icon slot stays 16dp even when there is no emphasis or no icon, so titles don't
            // shift from row to row.
            if (emphasis is Emphasis.Emphasized) {
                if (emphasis.icon != null) {
                    Icon(
                        emphasis.icon,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        tint = colorResource(AppColors.breakdownRowText)
                    )
                }
            }
        }
        Spacer(Modifier.width(groupIndent - 20.dp - 16.dp))
        // The title and the amount share one style, so an emphasized row changes both together.
        val textStyle = when (viewState.emphasis) {
            is Emphasis.Emphasized -> TextStyles.textStyle13Alt
            Emphasis.None -> TextStyles.textStyle13
        }
        Text(
            stringResource(viewState.titleRes),
            modifier = Modifier.wrapContentHeight().weight(1f),
            color = colorResource(AppColors.breakdownRowText),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = textStyle
        )
        Spacer(Modifier.width(8.dp))
        Text(
            viewState.amount,
            modifier = Modifier.wrapContentWidth(),
            color = colorResource(AppColors.breakdownRowText),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = textStyle
        )
    }
}

@Composable
private fun BreakdownSectionText(
    labelRes: Int,
    modifier: Modifier = Modifier
) {
    // Section titles skip the icon slot and start directly at groupIndent, matching the title
    // column of the header and item rows.
    Row(
        modifier.padding(
            start = groupIndent,
            end = headerEndPadding
        )
    ) {
        Text(
            stringResource(labelRes),
            modifier = Modifier.wrapContentHeight().fillMaxWidth(),
            color = colorResource(AppColors.breakdownRowText),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyles.textStyle13Alt
        )
    }
}

/**
 * Drives the chevron and the details section from one transition over detailsState, so the
 * rotation and the expand or collapse animate together when toggleGroupExpansion swaps the state.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
private fun BreakdownGroupStateless(
    viewState: VelbeRioBreakdownViewState.GroupViewState,
    detailsState: DetailsVisibility,
    onHeaderTap: () -> Unit,
    modifier: Modifier = Modifier
) {
    val animateHeaderArrow = updateTransition(detailsState, label = "Expanded")
    // While details are shown the chevron rotates to 0 degrees and points down. Otherwise it
    // rotates to -90 degrees and points sideways.
    val arrowTargetRotationZ by animateHeaderArrow.animateFloat(
        label = "Header arrow rotation",
        targetValueByState = { detailsVisibility ->
            if (detailsVisibility.isDetailsShown()) {
                openedArrowRotationZ
            } else {
                closedArrowRotationZ
            }
        }
    )

    BreakdownGroupHeader(
        viewState.titleRes,
        arrowTargetRotationZ,
        detailsState,
        { onHeaderTap() },
        modifier,
        valueContent = {
            when (val amountStyling = viewState.amountStyling) {
                is ThemeAmountStyling ->
                    balancePill(
                        when (amountStyling.theme) {
                            // Maps the amount theme to the style name that balancePill takes.
                            // Warning maps to the tentative-negative style, and any theme other
                            // than Positive, Negative or Warning is shown as zero.
                            CurrencyAmountTheme.Positive -> "positive"
                            CurrencyAmountTheme.Negative -> "negative"
                            CurrencyAmountTheme.Warning -> "tentativeNegative"
                            else -> "zero"
                        },
                        viewState.amount
                    )

                is ResAmountStyling ->
                    pillText(
                        viewState.amount,
                        colorResource(amountStyling.res)
                    )
            }
        }
    )
    // A group without a details view state never composes a details section, whatever its
    // visibility value.
    viewState.detailsViewState?.let { detailsViewState ->
        animateHeaderArrow.AnimatedVisibility(
            visible = { it.isDetailsShown() },
            enter = expandVertically(expandFrom = Alignment.Top),
            exit = shrinkVertically(shrinkTowards = Alignment.Top)
        ) {
            // Expanding grows from the top edge and collapsing shrinks toward it, so the rows
            // slide out from under the header.
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                modifier = Modifier
                    .padding(bottom = 16.dp)
            ) {
                detailsViewState.rowViewStates.forEach { rowViewState ->
                    when (rowViewState) {
                        is AmountRowViewState ->
                            BreakdownItemRow(rowViewState)

                        is TitleRowViewState -> {
                            // This spacer is its own item in a column spaced 4dp apart. A section
                            // title after an amount row therefore sits 4 + 6 + 4 = 14dp below it,
                            // or 6 + 4 = 10dp from the top when it comes first.
                            Spacer(Modifier.height(6.dp))
                            BreakdownSectionText(rowViewState.titleRes)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Chevron angles in degrees: 0 while details are shown, -90 while they are hidden.
 */
private const val openedArrowRotationZ = 0f
private const val closedArrowRotationZ = -90f

/**
 * groupIndent is the x where every title starts. headerEndPadding is the gap after the amounts in
 * item rows and section text.
 */
private val groupIndent = 40.dp
private val headerEndPadding = 24.dp


/**
 * Used only to build the remember key in PaymentBreakdown, so the map follows group names and
 * ignores other group fields.
 */
private val VelbeRioBreakdownViewState.GroupViewState.groupName get() = groupId.name
