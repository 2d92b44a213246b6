/*
 * Asks the user to confirm a message supplied in its arguments. Confirming publishes true through
 * the fragment result API, while cancelling publishes nothing. Callers build it with newInstance,
 * because onCreateDialog reads the message from the arguments bundle that newInstance fills.
 */
package ynab.app.reconciliation

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.setFragmentResult
import app.ui.dialog.DialogBuilderFactory
import ynab.app.StringIds2

class MessageConfirmDialogFragment : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()

        val arguments = requireArguments()
        // Bundle.getString returns null when the key is absent, which happens if the fragment was
        // created without newInstance.
        val message = arguments.getString(ARG_MESSAGE)

        // Because the dialog is marked non-cancelable, the two buttons are its only exits.
        return DialogBuilderFactory.createBuilder(context)
            .setMessage(message)
            .setPositiveButton(StringIds2.confirmButtonText) { di, i -> handleConfirm(di, i) }
            .setNegativeButton(StringIds2.cancelButtonText) { di, i -> handleCancel(di, i) }
            .setCancelable(false)
            .create()
    }

    private fun handleConfirm(di: DialogInterface, i: Int) {
        val resultBundle = Bundle()
        resultBundle.putBoolean(ARG_RESULT, true)
        // The request key and the bundle key are both "result", so a listener registered under
        // "result" reads the Boolean with the same key. Only true is ever sent.
        setFragmentResult(ARG_RESULT, resultBundle)
    }

    private fun handleCancel(di: DialogInterface, i: Int) {
        //no-op
    }

    companion object {
        private const val ARG_MESSAGE = "message"
        private const val ARG_RESULT = "result"

        private const val ARG_CHILD_ID = "id"

        /**
         * Stores the message, and stores accountId under "id" beside it in the same arguments
         * bundle.
         */
        fun newInstance(message: String, accountId: String): MessageConfirmDialogFragment {
            val fragment = MessageConfirmDialogFragment()
            val args = Bundle()
            args.putString(ARG_MESSAGE, message)
            args.putString(ARG_CHILD_ID, accountId)
            fragment.arguments = args
            return fragment
        }
    }

}
