/*
 * Passes an ErrorMessage's title and then its message to AndroidAlertLabels.create, unchanged.
 */
package ynab.shared_library_ui

import ynab.sharedlibrary.errors.ErrorMessage
import ynab.ui_utils.AndroidAlertLabels

fun ErrorMessage.androidAlertLabels(): AndroidAlertLabels = AndroidAlertLabels.create(title, message)
