package ynab.app.util

import ynab.sharedlibrary.v8.ValidationError
import ynab.ui_utils.AndroidAlertLabels
import ynab.utils.Message

/**
 * Only the title and detail text are carried into the alert labels.
 */
fun Message.toAndroidAlertLabels(): AndroidAlertLabels = AndroidAlertLabels.create(title, detail)

/** A validation error shows its header as the title and its details as the message. */
fun ValidationError.toAndroidAlertLabels(): AndroidAlertLabels = AndroidAlertLabels.create(displayHeader, displayDetails)
