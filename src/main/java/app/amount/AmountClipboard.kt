/*
 * Adds a long-press copy/paste popup to any view. setClipboardDelegate installs a long-click
 * listener that inflates a two-row popup below the view: text1 copies and text2 pastes. Copy asks
 * the delegate for the text through a callback and stores it as a plain-text clip. Paste reads the
 * first clip item's text and hands it to delegate.onPaste. Each action dismisses the popup, and
 * the paste row is hidden when the clipboard holds no text.
 */
package app.amount

import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import androidx.core.content.getSystemService
import app.binding.LinearTextBinding
import ynab.uicomponents.util.toPxInt

private fun getClipboardManager(view: View): ClipboardManager {
  // The !! throws if the context returns no ClipboardManager, so every clipboard path here fails
  // rather than silently doing nothing.
  return view.context.getSystemService<ClipboardManager>()!!
}

private fun clipboardIsEmpty(clipboardManager: ClipboardManager): Boolean {
  val primaryClip = clipboardManager.primaryClip ?: return true
  // The clipboard counts as empty unless its first item has text, so a clip whose first item is
  // only a URI or intent also hides the paste row.
  return !(primaryClip.itemCount > 0 && primaryClip.getItemAt(0).text != null)
}

private fun setClickListeners(view: View, binding: LinearTextBinding, popup: PopupWindow, delegate: ClipboardDelegate) {
  binding.text1.setOnClickListener { onCopyClicked(delegate, popup, view, it) }
  binding.text2.setOnClickListener { onPasteClicked(delegate, popup, view, it) }
}

private fun onCopyClicked(delegate: ClipboardDelegate, popup: PopupWindow, anchor: View, view: View) {
  // The clip is written only when the delegate calls sendAmount, which may happen after the popup
  // is dismissed; the anchor view supplies the context.
  delegate.requestAmount(sendAmount = { copyToClipboard(anchor, it) })

  popup.dismiss()
}

private fun copyToClipboard(view: View, text: String) {
  val manager = getClipboardManager(view)
  manager.setPrimaryClip(ClipData.newPlainText("Acme Amount", text))
}

private fun onPasteClicked(delegate: ClipboardDelegate, popup: PopupWindow, anchor: View, view: View) {
  val manager = getClipboardManager(anchor)
  val clip = manager.primaryClip

  // The same first-item text check as clipboardIsEmpty, repeated because the clipboard may have
  // changed while the popup was open.
  if (clip != null && clip.itemCount > 0) {
    clip.getItemAt(0).text?.toString()?.let { delegate.onPaste(it) }
  }

  popup.dismiss()
}

fun View.setClipboardDelegate(delegate: ClipboardDelegate) {
  setOnLongClickListener {
    showPopup(this, delegate)
    // Returning true consumes the long click, so no other long-press handling runs.
    true
  }
}

private fun showPopup(anchor: View, delegate: ClipboardDelegate) {
  val binding = LinearTextBinding.inflate(LayoutInflater.from(anchor.context))
  if (clipboardIsEmpty(getClipboardManager(anchor))) {
    binding.text2.visibility = View.GONE
  }
  // Zero for both specs means unspecified, so the content is measured at its natural size before
  // the popup is laid out.
  binding.root.measure(0, 0)
  binding.root.clipToOutline = true
  val displayMetrics = anchor.context.resources.displayMetrics
  binding.root.elevation = 12.toPxInt(displayMetrics).toFloat()
  val popup = PopupWindow(anchor.context).apply {
    height = WRAP_CONTENT
    width = 124.toPxInt(displayMetrics)
    contentView = binding.root
    elevation = 12.toPxInt(displayMetrics).toFloat()
    isFocusable = true
    isOutsideTouchable = true
    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
  }

  setClickListeners(anchor, binding, popup, delegate)

  // The popup drops directly below the anchor, shifted 4 dp to the left.
  popup.showAsDropDown(anchor, (-4).toPxInt(displayMetrics), 0, 53)
}
