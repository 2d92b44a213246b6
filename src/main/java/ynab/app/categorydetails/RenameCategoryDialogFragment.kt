package ynab.app.categorydetails

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import app.ui.dialog.DialogBuilderFactory
import ynab.app.StringIds

/**
 * Asks for a category's new name, starting from its current one, and sets a fragment result under
 * the caller's request key: the entered name on Save, Cancelled on Cancel or Back.
 */
class RenameCategoryDialogFragment : DialogFragment() {

    sealed class Result {
        data object Cancelled : Result()
        data class NameEntered(val name: String) : Result()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val field = EditText(requireContext()).apply {
            setSingleLine()
            setText(requireArguments().getString(NAME))
            setSelection(text.length)
        }
        return DialogBuilderFactory.createBuilder(requireContext())
            .setTitle(StringIds.renameCategory)
            .setView(field)
            .setPositiveButton(StringIds.save) { _, _ -> sendResult(field.text.toString()) }
            .setNegativeButton(StringIds.cancel) { _, _ -> sendResult(null) }
            .create()
    }

    override fun onCancel(dialog: android.content.DialogInterface) {
        super.onCancel(dialog)
        sendResult(null)
    }

    private fun sendResult(name: String?) {
        setFragmentResult(requireArguments().getString(REQUEST_KEY)!!, bundleOf(RESULT_NAME to name))
    }

    companion object {
        private const val NAME = "name"
        private const val REQUEST_KEY = "requestKey"
        private const val RESULT_NAME = "RENAME_CATEGORY_RESULT"

        fun newInstance(name: String, requestKey: String) = RenameCategoryDialogFragment().apply {
            arguments = bundleOf(NAME to name, REQUEST_KEY to requestKey)
        }

        fun resultFrom(bundle: Bundle): Result =
            bundle.getString(RESULT_NAME)?.let { Result.NameEntered(it) } ?: Result.Cancelled
    }
}
