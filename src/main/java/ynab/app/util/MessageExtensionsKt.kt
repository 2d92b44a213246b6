package ynab.app.util

import ynab.ui_utils.AndroidAlertLabels
import ynab.utils.Message

/**
 * Only the title and detail text are carried into the alert labels.
 */
fun Message.toAndroidAlertLabels(): AndroidAlertLabels = AndroidAlertLabels.create(title, detail)
