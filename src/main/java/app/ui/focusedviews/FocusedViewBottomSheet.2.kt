package app.ui.focusedviews

import A9.TextStyles
import A9.YnabColors
import B9.Icons
import B9.Pencil
import B9.PlusCircleFill
import Ha.TextIconButton
import ynab.focusedviews.FocusedViewStrings
import ynab.focusedviews.uicomponents.FocusedViewBottomSheetItemViewState
import ynab.focusedviews.uicomponents.FocusedViewBottomSheetViewState
import ynab.uicomponents.util.YnabDivider
import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun FocusedViewBottomSheet(
    viewState: FocusedViewBottomSheetViewState,
    onSelected: (identifier: String) -> Unit,
    onManage: () -> Unit,
    onNewView: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // ColumnLayout is used rather than Column so that, when the sheet is taller than allowed, the
    // list is capped at the height left after ActionButtons, the last child. The action buttons
    // then stay visible while the list scrolls.
    Layout(
        content = {
            ViewList(
                state = viewState,
                onSelected = onSelected,
            )
            YnabDivider()
            ActionButtons(
                state = viewState,
                onManage = onManage,
                onNewView = onNewView,
                modifier = Modifier
                    .padding(horizontal = 16.dp),
            )
        },
        modifier = modifier
            .background(colorResource(YnabColors.sheetBackground)),
        measurePolicy = ColumnLayout,
    )
}

@Composable
private fun ViewList(
    state: FocusedViewBottomSheetViewState,
    onSelected: (identifier: String) -> Unit,
) {
    // The connection is applied before verticalScroll, so an enclosing View-based nested scrolling
    // parent receives this list's scroll deltas.
    val nestedScrollConnection = rememberNestedScrollInteropConnection()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .nestedScroll(nestedScrollConnection)
            .verticalScroll(
                state = rememberScrollState(),
            ),
    ) {
        // The drag handle sits inside the scrolling column, so it scrolls away with the items.
        Divider()
        Spacer(
            modifier = Modifier
                .height(
                    height = 16.dp,
                ),
        )
        state.items.forEach { item ->
            ViewItem(
                item = item,
                onSelected = onSelected,
                modifier = Modifier
                    .padding(horizontal = 16.dp),
            )
        }
        Spacer(
            modifier = Modifier
                .height(
                    height = 16.dp,
                ),
        )
    }
}

@Composable
private fun Divider() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = 4.dp,
            ),
        horizontalArrangement = Arrangement.Center,
    ) {
        Box(
            modifier = Modifier
                .size(
                    width = 32.dp,
                    height = 4.dp,
                )
                .background(
                    color = colorResource(YnabColors.dragHandle),
                ),
        )
    }
}

@SuppressLint("InvalidDesignApi")
@Composable
private fun ViewItem(
    item: FocusedViewBottomSheetItemViewState,
    onSelected: (identifier: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = if (item.isActive) {
        ButtonDefaults.buttonColors(
            backgroundColor = colorResource(YnabColors.selectedItemBackground),
            contentColor = colorResource(YnabColors.itemContent),
        )
    } else {
        ButtonDefaults.buttonColors(
            backgroundColor = colorResource(YnabColors.itemBackground),
            contentColor = colorResource(YnabColors.itemContent),
        )
    }

    // Only the active item gets an outline; null draws no border.
    val border = if (item.isActive) {
        ButtonDefaults.outlinedBorder.copy(
            width = 1.5.dp,
            brush = SolidColor(colorResource(YnabColors.selectedItemBorder)),
        )
    } else {
        null
    }

    // Keyed on item and onSelected, so Button gets the same lambda across recompositions until
    // either changes, and a click reports the current item's identifier.
    val onItemSelected = remember(item, onSelected) {
        {
            onSelected(item.identifier)
        }
    }

    // Elevation is zero both at rest and when pressed, so items stay flat and the active one is
    // marked only by colour and border.
    Button(
        onClick = onItemSelected,
        colors = colors,
        border = border,
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp,
        ),
        modifier = modifier
            .clip(RoundedCornerShape(5.dp)),
    ) {
        Text(
            text = item.name,
            style = TextStyles.buttonLabel,
        )
    }
}

@Composable
private fun ActionButtons(
    state: FocusedViewBottomSheetViewState,
    onManage: () -> Unit,
    onNewView: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth(),
    ) {
        TextIconButton(
            label = stringResource(FocusedViewStrings.manageViews),
            onClick = onManage,
            content = Icons.Pencil,
        )
        // When canCreateView is false, the button stays visible but disabled, and ViewLimitNotice
        // is shown beneath it.
        TextIconButton(
            label = stringResource(FocusedViewStrings.newView),
            onClick = onNewView,
            content = Icons.PlusCircleFill,
            enabled = state.canCreateView,
        )
        if (!state.canCreateView) {
            ViewLimitNotice(
                modifier = Modifier
                    .padding(
                        bottom = 16.dp,
                    ),
            )
        }
    }
}
