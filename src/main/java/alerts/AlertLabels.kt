package alerts

import ynab.sharedlibrary.v8.AlertViewState
import ynab.ui_utils.AndroidAlertLabels

/**
 * The title and message an alert dialog shows for [viewState], chosen as [AndroidAlertLabels] chooses
 * them: the title only when both title and body have text, otherwise the one usable text as the message.
 */
fun alertLabels(viewState: AlertViewState): Pair<String?, String> =
    AndroidAlertLabels.create(viewState.title, viewState.body).let { it.title to it.message }
