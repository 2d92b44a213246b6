/*
 * Events that AccountWidgetViewModel emits; CloseWidget follows any requested sync, whether it
 * succeeded or failed.
 */
package ynab.app.web

sealed interface WidgetEvent {
    data object CloseWidget : WidgetEvent
}
