/*
 * Shows a single-button acknowledgement dialog with a fixed title and message, built through
 * DialogBuilderFactory. The fragment takes no arguments.
 */
package ynab.app.reconciliation

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.ui.dialog.DialogBuilderFactory
import ynab.app.StringIds2
import ynab.uicomponents.UiStringIds

class AcknowledgeDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        // The title and message ids go straight to the builder, but the button label is first
        // resolved with getString.
        return DialogBuilderFactory.createBuilder(context)
            .setTitle(StringIds2.acknowledgeDialogTitle)
            .setMessage(StringIds2.acknowledgeDialogMessage)
            .setPositiveButton(getString(UiStringIds.acknowledgeButtonText)) { di, i -> onAcknowledge(di, i) }
            .create()
    }

    private fun onAcknowledge(di: DialogInterface, i: Int) {
    }

}
