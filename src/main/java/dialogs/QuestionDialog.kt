package dialogs

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

/**
 * Shows the question a screen's state carries as a plain dialog with an OK button; a null question
 * shows nothing.
 */
fun Fragment.showQuestion(question: String?) {
    if (question == null) return
    AlertDialog.Builder(requireContext())
        .setMessage(question)
        .setPositiveButton(android.R.string.ok, null)
        .show()
}
