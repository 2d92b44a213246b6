/*
 * Actions sent to AccountWidgetViewModel.dispatch; a close request says whether to sync first.
 */
package ynab.app.web

sealed interface WidgetAction {
    data class RequestedClose(val shouldSync: Boolean) : WidgetAction
}
