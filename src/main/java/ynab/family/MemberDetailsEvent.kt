package ynab.family

import ynab.sharedlibrary.v8.ActionSheetViewState

/** One-off events of the member details screen. */
sealed interface MemberDetailsEvent {
    /** A budget's share / unshare action sheet is to be shown. */
    data class BottomSheetShown(val viewState: ActionSheetViewState) : MemberDetailsEvent
}
