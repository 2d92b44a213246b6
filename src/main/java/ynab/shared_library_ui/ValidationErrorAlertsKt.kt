/*
 * Passes a validation error's displayHeader and then its displayDetails to
 * AndroidAlertLabels.create, unchanged.
 */
package ynab.shared_library_ui

import ynab.sharedlibrary.v8.ValidationError
import ynab.ui_utils.AndroidAlertLabels

fun validationErrorAlertLabels(error: ValidationError): AndroidAlertLabels =
    AndroidAlertLabels.create(error.displayHeader, error.displayDetails)
