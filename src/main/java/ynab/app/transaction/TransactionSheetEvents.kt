/*
 * Extension functions on AnalyticsTracker that each log one analytics event through logEvent2,
 * tagged with a display option for the transaction details view. Most log a fixed event. The
 * keypad variant derives a calculator operation from the event and returns without logging for
 * anything it does not map. The custom-name variant turns its Boolean into an optional-boolean
 * option.
 */
package ynab.app.transaction

import app.analytics.AnalyticsTracker
import app.analytics2.AnalyticsEvent
import app.analytics2.DisplayOption
import ynab.app.edit.LegacyKeypad.KeypadEvent
import keypad.KeypadValue

internal fun AnalyticsTracker.dispatchDefaultEvent() {
    logEvent2(AnalyticsEvent.ApprovedTransaction(DisplayOption.ViewMode.TransactionDetailsView))
}

internal fun AnalyticsTracker.ignoreEvent() {

}

internal fun AnalyticsTracker.dispatchAltEvent() {
    logEvent2(AnalyticsEvent.DeletedTransaction(DisplayOption.ListMode.TransactionDetailsView))
}

internal fun AnalyticsTracker.dispatchCustomNameEvent(hasCustomName: Boolean) {
    logEvent2(AnalyticsEvent.SetFlag(DisplayOption.OptionalBoolean.fromBoolean(hasCustomName), DisplayOption.ListEditMode.TransactionDetailsView))
}

internal fun AnalyticsTracker.dispatchTapEvent() {
    logEvent2(AnalyticsEvent.RejectedTransaction(DisplayOption.TransactionViewMode.TransactionDetailsView))
}

internal fun AnalyticsTracker.dispatchCancelEvent() {
    logEvent2(AnalyticsEvent.UnmatchedTransaction(DisplayOption.DetailsMode.TransactionDetailsView))
}

internal fun AnalyticsTracker.dispatchKeypadEvent(event: KeypadEvent) {
    // An Op carrying a NumberValue maps to Addition, an Op with an ExpressionValue maps to
    // Subtraction, and Equals maps to Equals; the else branch returns from the function, so
    // nothing is logged.
    val operation = when {
        event is KeypadEvent.Op && event.op is KeypadValue.NumberValue -> DisplayOption.Operation.Addition
        event is KeypadEvent.Op && event.op is KeypadValue.ExpressionValue -> DisplayOption.Operation.Subtraction
        event is KeypadEvent.Equals -> DisplayOption.Operation.Equals
        else -> return
    }

    logEvent2(AnalyticsEvent.UsedCalculator(DisplayOption.ScreenId.TransactionDetailsView, operation))
}

internal fun AnalyticsTracker.dispatchTypedEvent(type: DisplayOption.ScheduleFilter) {
    // Only the filter type comes from the caller; the search value and the sentinel are fixed.
    logEvent2(AnalyticsEvent.UsedEnterNow(DisplayOption.SearchValue("1"), type, DisplayOption.NoneSentinel.Ignored))
}
