package ynab.shared_library_ui

import ynab.sharedlibrary.v8.ValidationError
import ynab.ui_utils.AndroidAlertLabels

/** The alert a validation error shows: its display header as the title, its details as the message. */
fun validationErrorMessage(error: ValidationError): AndroidAlertLabels =
    AndroidAlertLabels.create(error.displayHeader, error.displayDetails)
