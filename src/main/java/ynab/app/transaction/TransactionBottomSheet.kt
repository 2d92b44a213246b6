/*
 * Renders the modal bottom sheet used while editing a transaction, choosing its content by
 * TransactionBottomSheetType. TransactionBottomSheet wraps the screen content in a
 * ModalBottomSheetLayout driven by the caller's sheet state. It passes a suspending version of the
 * caller's hide callback down to BottomSheetContent. BottomSheetContent launches that hide in the
 * given scope when the category sheet asks to close or when a flag is picked. A null type leaves
 * the sheet empty.
 */
package ynab.app.transaction

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetDefaults
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ynab.app.category.CategoryActionHandler
import ynab.app.category.CategoryBottomSheet as CategoryBottomSheetContent
import ynab.app.flags.FlagSelector

@Composable
fun BottomSheetContent(
    categoriesListState: LazyListState,
    type: TransactionBottomSheetType?,
    scope: CoroutineScope,
    sheetOnAction: (TransactionEditEvent) -> Unit,
    onCategoryAction: CategoryActionHandler,
    hide: suspend () -> Unit,
    viewStateProvider: TransactionBottomSheetViewStateProvider?,
    modifier: Modifier = Modifier,
) {

    // Non-suspending wrapper so the category sheet can close itself; each call starts a new
    // coroutine in scope instead of suspending the caller.
    val hideAction: () -> Unit = { scope.launch { hide() } }

    when (type) {
        TransactionBottomSheetType.CATEGORY ->
            Surface(
                modifier = Modifier
                    .nestedScroll(rememberNestedScrollInteropConnection())
            ) {
                // The caller's modifier goes to the category content, while the Surface only adds
                // the nested-scroll interop connection.
                CategoryBottomSheetContent(
                    listState = categoriesListState,
                    viewState = viewStateProvider?.getState(),
                    actionHandler = onCategoryAction,
                    hideSheet = hideAction,
                    modifier = modifier,
                )
            }
        // Picking a flag starts hiding the sheet and then forwards the event at once, so
        // sheetOnAction runs without waiting for the hide coroutine to finish.
        TransactionBottomSheetType.FLAG ->
            FlagSelector(
                viewStateProvider,
                onAction = {
                    scope.launch { hide() }
                    sheetOnAction(it)
                },
                modifier = modifier,
            )
        // With no type selected, the sheet has no content.
        null -> {}
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TransactionBottomSheet(
    categoriesListState: LazyListState,
    scope: CoroutineScope,
    viewStateProvider: TransactionBottomSheetViewStateProvider?,
    sheetOnAction: (TransactionEditEvent) -> Unit,
    onCategoryAction: CategoryActionHandler,
    type: TransactionBottomSheetType?,
    state: ModalBottomSheetState,
    hide: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {

    // Elevation is zero while the sheet is not visible, so the layout casts a shadow only when the
    // sheet is showing.
    ModalBottomSheetLayout(
        sheetContent = {
            // suspending wrapper around hide, recreated only when hide changes
            val hideAction: suspend () -> Unit = remember(hide) { { hide() } }
            BottomSheetContent(
                categoriesListState,
                type,
                scope,
                sheetOnAction,
                onCategoryAction,
                hide = hideAction,
                viewStateProvider,
                modifier = modifier.testTag("transaction-bottom-sheet-content"),
            )
        },
        modifier = modifier,
        sheetState = state,
        sheetElevation = if (state.isVisible) ModalBottomSheetDefaults.Elevation else 0.dp,
        content = content,
    )
}
