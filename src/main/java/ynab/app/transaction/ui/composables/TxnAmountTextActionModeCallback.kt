/*
 * Holds the menu logic for a floating text action mode with optional Copy and Paste entries, each
 * shown only while its callback is non-null. onCreateMenu adds the entries, onPrepareMenu re-syncs
 * them with the current callbacks, and a click runs the callback and finishes the mode. The
 * adapter reads the mutable rect to place the toolbar, and onDestroy reports that the mode ended.
 */
package ynab.app.transaction.ui.composables

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.compose.ui.geometry.Rect
import ynab.app.StringIds

/**
 * Text action mode callback as it is in a Compose state.
 *
 * @see [ActionMode.Callback]
 */
internal class TxnAmountTextActionModeCallback(
    private val onActionModeDestroy: (() -> Unit)? = null,
    var rect: Rect = Rect.Zero,
    var onCopyRequested: (() -> Unit)? = null,
    var onPasteRequested: (() -> Unit)? = null,
) {

    /**
     * The enum ordinal is the sort order, so Copy always precedes Paste.
     */
    private fun addMenuItem(menu: Menu, item: MenuItemOption) = menu
        .add(Menu.NONE, item.id, item.ordinal, item.textRes)
        .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)

    private fun updateMenuItem(
        menu: Menu,
        item: MenuItemOption,
        callback: (() -> Unit)?
    ) {
        // Adds only missing items and removes only stale ones, so repeated prepares never
        // duplicate an entry.
        when {
            callback != null && menu.findItem(item.id) == null -> {
                addMenuItem(menu, item)
            }
            callback == null && menu.findItem(item.id) != null -> menu.removeItem(item.id)
        }
    }

    private fun updateMenuItems(menu: Menu) {
        updateMenuItem(menu, MenuItemOption.Copy, onCopyRequested)
        updateMenuItem(menu, MenuItemOption.Paste, onPasteRequested)
    }

    /**
     * A null item throws. Only the Copy and Paste ids are consumed, and a consumed click closes
     * the mode.
     */
    fun onMenuItemClicked(mode: ActionMode?, item: MenuItem?): Boolean = when (item!!.itemId) {
        MenuItemOption.Copy.id -> {
            onCopyRequested?.invoke()
            true
        }

        MenuItemOption.Paste.id -> {
            onPasteRequested?.invoke()
            true
        }

        else -> false
    }.also { consumed ->
        if (consumed) mode?.finish()
    }

    /**
     * A null mode or menu throws IllegalArgumentException rather than cancelling creation.
     */
    fun onCreateMenu(mode: ActionMode?, menu: Menu?): Boolean {
        val nonNullMenu = requireNotNull(menu)
        requireNotNull(mode)

        onCopyRequested?.let { addMenuItem(nonNullMenu, MenuItemOption.Copy) }
        onPasteRequested?.let { addMenuItem(nonNullMenu, MenuItemOption.Paste) }

        return true
    }

    fun onDestroy() {
        onActionModeDestroy?.invoke()
    }

    fun onPrepareMenu(mode: ActionMode?, menu: Menu?): Boolean {
        // Unlike creation, missing arguments here just report that the menu was not updated.
        if (mode == null || menu == null) return false

        updateMenuItems(menu)

        return true
    }

    /**
     * Declarations for menu item options and data for each item.
     */
    private enum class MenuItemOption(val id: Int, val textRes: Int) {
        /**
         * Ids must stay distinct, because findItem, removeItem and the click dispatch all look
         * items up by id.
         */
        Copy(
            id = 0,
            textRes = StringIds.copy,
        ),
        Paste(
            id = 1,
            textRes = StringIds.paste,
        ),
    }
}
