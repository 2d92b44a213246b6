/*
 * Forwards each ActionMode.Callback2 event to the matching TxnAmountTextActionModeCallback method,
 * and turns the callback's current float rect into the integer content rectangle used to place the
 * floating toolbar.
 */
package ynab.app.transaction.ui.composables

import android.graphics.Rect
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View

internal class ActionModeAdapter(private val callback: TxnAmountTextActionModeCallback) : ActionMode.Callback2() {
    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean = with(this.callback) {
        onMenuItemClicked(mode, item)
    }

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean = with(this.callback) {
        onCreateMenu(mode, menu)
    }

    override fun onDestroyActionMode(mode: ActionMode?) = with(this.callback) {
        onDestroy()
    }

    /**
     * toInt truncates toward zero, so a left of 10.7 becomes 10; a null outRect is left untouched.
     */
    override fun onGetContentRect(mode: ActionMode?, view: View?, outRect: Rect?) {
        with(this.callback) {
            outRect?.set(
                rect.left.toInt(),
                rect.top.toInt(),
                rect.right.toInt(),
                rect.bottom.toInt(),
            )
        }
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = with(this.callback) {
        onPrepareMenu(mode, menu)
    }
}
