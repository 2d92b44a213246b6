/*
 * Fills a TitleLayoutBinding from SLBottomSheetDialogFragment.Data by inflating one
 * MaterialButtonBinding per kept entry into content. Each button hands its own entry to the
 * caller's listener when tapped, and clear undoes the binding. bind only adds views and never
 * removes earlier ones, so clear must run before the same layout is bound again, or the buttons
 * pile up.
 */
package ynab.shared_library_ui.dialogs.actionsheet

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import app.bindings.MaterialButtonBinding
import app.bindings.TitleLayoutBinding
import ynab.shared_library_ui.imageDescriptorIconRes

/*
 * Binds bottom sheet data to the action sheet layout: a header and one button per entry that is not
 * the cancellation entry.
 */

fun TitleLayoutBinding.bind(
    data: SLBottomSheetDialogFragment.Data,
    onClickListener: (TextButtonWithIconData) -> Unit
) {
    label.text = data.headerText
    // A header that is empty or only whitespace collapses the label with GONE, so it leaves no gap
    // above the buttons.
    label.visibility = if (data.headerText.isNotBlank()) View.VISIBLE else View.GONE
    // Entries keep their order. With entries A, cancel and B, only A and B get buttons, in that
    // order.
    data.buttonsData
        .filter { !it.isForCancellation }
        .forEach { buttonData ->
            content.addView(
                MaterialButtonBinding
                    .inflate(LayoutInflater.from(root.context), content, false)
                    .apply { bindButton(buttonData, onClickListener) }
                    .root
            )
        }
}

private fun MaterialButtonBinding.bindButton(
    buttonData: TextButtonWithIconData,
    onClickListener: (TextButtonWithIconData) -> Unit
) {
    root.text = buttonData.title
    // The icon is set only when the descriptor maps to a resource. Otherwise the button keeps
    // whatever icon the inflated layout has.
    buttonData.iconDescriptor.imageDescriptorIconRes()?.let { iconRes ->
        root.setIconResource(iconRes)
    }
    root.setOnClickListener { onButtonClick(onClickListener, buttonData, it) }
}

private fun onButtonClick(
    onClickListener: (TextButtonWithIconData) -> Unit,
    buttonData: TextButtonWithIconData,
    it: View?
) {
    onClickListener(buttonData)
}

@SuppressLint("SetTextI18n")
fun TitleLayoutBinding.clear() {
    label.text = ""
    label.visibility = View.GONE
    // Emptying the container lets a later bind start with no buttons.
    content.removeAllViews()
}
