/*
 * Tab screen events: a tab picked by name, or a forwarded UiAction.
 */
package ynab.app.moneymoves

import ynab.shared_library_ui.UiAction

sealed class TabEvent {
    class TabSelected(val tabName: String) : TabEvent()
    class ViewStateActionEvent(val viewStateAction: UiAction) : TabEvent()
}
