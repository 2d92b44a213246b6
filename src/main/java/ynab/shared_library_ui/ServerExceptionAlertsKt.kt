/*
 * Builds alert labels from a server exception's serverError message; a null title is replaced with
 * an empty string.
 */
package ynab.shared_library_ui

import ynab.sharedlibrary.SLError
import ynab.ui_utils.AndroidAlertLabels

fun SLError.ServerException.serverExceptionAlertLabels(title: String?): AndroidAlertLabels =
    AndroidAlertLabels.create(title ?: "", serverError.message)
