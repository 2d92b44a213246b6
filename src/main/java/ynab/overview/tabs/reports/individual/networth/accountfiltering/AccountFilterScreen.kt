/*
 * Renders a full-screen account filter: a scrolling list of section headers and selectable account
 * rows, above a bar with select-none and select-all buttons. The screen keeps no state of its own.
 * It draws the SelectingAccounts state it is given and reports row and button taps through
 * onAction, so a checkbox changes only when the caller passes in a new state. populateAccountList
 * turns each entry of sectionList into a header or an account row. RowClickAction turns a tap on
 * an account row into a CategoryTapped action that carries that account's id.
 */
package ynab.overview.tabs.reports.individual.networth.accountfiltering

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Checkbox
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.keys.AppColors
import app.keys.TextStyles
import app.buttons.TextIconButton
import controls.checkboxColors
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import ynab.app.StringIds

@Composable
fun AccountFilterScreen(
    viewState: AccountFilterState.SelectingAccounts,
    onAction: (AccountFilterAction) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier.fillMaxSize().background(colorResource(AppColors.screenBackground))) {
        // weight(1f) gives the list only the height the button bar leaves free, so the buttons
        // stay pinned at the bottom however long the list is.
        LazyColumn(modifier = Modifier.weight(1f)) {
            populateAccountList(viewState, onAction)
        }
        // Elevation draws a shadow that separates the button bar from the rows scrolling behind
        // it.
        Surface(elevation = 8.dp) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .background(colorResource(AppColors.screenBackground))
                    .padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                TextIconButton(
                    title = stringResource(StringIds.selectNone),
                    onClick = { onAction(AccountFilterAction.SelectNoneButtonTapped) },
                    contentPadding = ButtonDefaults.TextButtonContentPadding
                )
                TextIconButton(
                    title = stringResource(StringIds.selectAll),
                    onClick = { onAction(AccountFilterAction.SelectAllButtonTapped) },
                    contentPadding = ButtonDefaults.TextButtonContentPadding
                )
            }
        }
    }
}

private fun LazyListScope.populateAccountList(
    viewState: AccountFilterState.SelectingAccounts,
    onAction: (AccountFilterAction) -> Unit
) {
    // Keys come from row.id, so ids must be unique across headers and accounts alike, because
    // LazyColumn throws on a duplicate key. contentType by class lets headers and account rows
    // reuse compositions only of their own kind.
    itemsIndexed(
        items = viewState.sectionList,
        key = { _, row -> row.id },
        contentType = { _, row -> row::class.java }
    ) { _, row ->
        when (row) {
            is AccountFilterItem.SectionHeaderItem -> {
                DrawHeader(row.name)
            }

            is AccountFilterItem.AccountItem -> {
                DrawAccountRow(
                    row.name,
                    row.balance,
                    row.isSelected,
                    RowClickAction(onAction, row)
                )
            }
        }
    }
}

private class RowClickAction(
    private val onAction: (AccountFilterAction) -> Unit,
    private val item: AccountFilterItem
) : () -> Unit {
    override fun invoke() {
        // The cast holds because populateAccountList creates RowClickAction only in the
        // AccountItem branch. Any other item would throw here.
        onAction(AccountFilterAction.CategoryTapped((item as AccountFilterItem.AccountItem).id))
    }
}

@Composable
private fun DrawHeader(title: String) {
    Text(
        text = title,
        modifier =
        Modifier
            .fillMaxWidth()
            .background(colorResource(AppColors.rowBackground))
            .padding(16.dp),
        color = colorResource(AppColors.secondaryText),
        style = TextStyles.textStyle14
    )
}

@Composable
private fun DrawAccountRow(
    accountName: String,
    balance: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    Row(
        Modifier
            .fillMaxWidth()
            .background(colorResource(AppColors.rowBackground))
            .clickable { onClick() }
            .padding(16.dp)
            // Reads the checkbox and both texts as a single accessibility node
            .semantics(mergeDescendants = true) {},
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(
            checked = selected,
            onCheckedChange = null,
            modifier = Modifier.padding(
                start = 4.dp,
                end = 12.dp
            ),
            colors = checkboxColors()
        )
        Column {
            Text(
                text = accountName,
                color = colorResource(AppColors.primaryText),
                style = TextStyles.textStyle16Alt
            )
            Spacer(Modifier.height(4.dp))
            Text(
                text = balance,
                color = colorResource(AppColors.secondaryText),
                style = TextStyles.textStyle14Alt
            )
        }
    }
}
