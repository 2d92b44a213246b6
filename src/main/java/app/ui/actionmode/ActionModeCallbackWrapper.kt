/*
 * Forwards each platform ActionMode.Callback2 call to the wrapped ActionModeCallback, passing
 * mode, menu and item straight through. onDestroyActionMode drops the mode argument, and
 * onGetContentRect fills the platform rectangle from the callback's insets.
 */
package app.ui.actionmode

import android.graphics.Rect
import android.view.Menu
import android.view.MenuItem
import android.view.View

/**
 * Adapts an [ActionModeCallback] to the platform [android.view.ActionMode.Callback2].
 */
class ActionModeCallbackWrapper(private val callback: ActionModeCallback) : android.view.ActionMode.Callback2() {
  override fun onActionItemClicked(mode: android.view.ActionMode, item: MenuItem): Boolean {
    return callback.onActionItemClicked(mode, item)
  }

  override fun onCreateActionMode(mode: android.view.ActionMode, menu: Menu): Boolean {
    return callback.onCreateActionMode(mode, menu)
  }

  override fun onDestroyActionMode(mode: android.view.ActionMode) {
    callback.onDestroyActionMode()
  }

  /**
   * toInt truncates each inset, so 12.7 becomes 12; when outRect is null nothing is written.
   */
  override fun onGetContentRect(mode: android.view.ActionMode, view: View, outRect: Rect?) {
    val insets = callback.contentInsets()
    outRect?.set(
        insets.left.toInt(),
        insets.top.toInt(),
        insets.right.toInt(),
        insets.bottom.toInt(),
    )
  }

  override fun onPrepareActionMode(mode: android.view.ActionMode, menu: Menu): Boolean {
    return callback.onPrepareActionMode(mode, menu)
  }
}
