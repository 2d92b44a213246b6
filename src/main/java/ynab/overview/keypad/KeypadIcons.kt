package ynab.overview.keypad

import ynab.app.StringIds
import ynab.sharedlibrary.v8.ViewStateModelImageDescriptor

/**
 * Maps a [ViewStateModelImageDescriptor] to the string resource ID of its content description.
 */
object KeypadIcons {
    /**
     * Descriptors not listed here get a null content description when shown as icon-only buttons.
     */
    val icons = mapOf<ViewStateModelImageDescriptor, Int>(
        ViewStateModelImageDescriptor.SnoozeTarget to StringIds.snoozeTargetDescription,
    )
}
