package ynab.shared_library_ui.dialogs.actionsheet

import ynab.sharedlibrary.v8.ActionSheetViewState

/**
 * Converts each button in order, keeping cancellation entries, which the binding filters out
 * later.
 */
fun ActionSheetViewState.toSheetData() = SLBottomSheetDialogFragment.Data(
    body,
    buttons.map { TextButtonWithIconData.fromButtonViewState(it) }
)
