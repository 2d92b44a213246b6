/*
 * Gives Compose text fields a floating Android ActionMode toolbar that always offers the
 * constructor's copy and paste actions. The first showMenu starts the action mode, and later calls
 * only refresh it with the new rect. Calling hide, or the callback's destroy notice, clears
 * actionMode so the next showMenu starts a fresh one.
 */
package ynab.app.transaction.ui.composables

import android.view.ActionMode
import android.view.View
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.TextToolbar
import androidx.compose.ui.platform.TextToolbarStatus

class TxnAmountTextToolbar(
    private val view: View,
    private val onCopy: () -> Unit,
    private val onPaste: () -> Unit
) : TextToolbar {
    private var actionMode: ActionMode? = null

    /**
     * Clearing actionMode on destroy lets showMenu start a new toolbar after the system dismisses
     * the old one.
     */
    private val callback = TxnAmountTextActionModeCallback(onActionModeDestroy = { actionMode = null })

    override var status: TextToolbarStatus = TextToolbarStatus.Hidden
        private set

    // The requested actions are ignored; the toolbar always offers its own copy and paste
    override fun showMenu(
        rect: Rect,
        onCopyRequested: (() -> Unit)?,
        onPasteRequested: (() -> Unit)?,
        onCutRequested: (() -> Unit)?,
        onSelectAllRequested: (() -> Unit)?
    ) {
        callback.rect = rect
        callback.onCopyRequested = onCopy
        callback.onPasteRequested = onPaste
        if (actionMode == null) {
            status = TextToolbarStatus.Shown
            actionMode = view.startActionMode(
                ActionModeAdapter(
                    callback
                ),
                ActionMode.TYPE_FLOATING
            )
        } else {
            // Refreshes the running action mode from the updated callback instead of opening a
            // second toolbar.
            actionMode?.invalidate()
        }
    }

    override fun hide() {
        status = TextToolbarStatus.Hidden
        actionMode?.finish()
        actionMode = null
    }
}
