package ynab.shared_library_ui

import ynab.sharedlibrary.v8.ValidationError
import ynab.ui_utils.AndroidAlertLabels

/**
 * displayHeader becomes the alert title and displayDetails becomes its message.
 */
fun ValidationError.androidAlertLabels(): AndroidAlertLabels = AndroidAlertLabels.create(displayHeader, displayDetails)
