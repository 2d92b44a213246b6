/*
 * Callback a host activity implements to learn a dialog was dismissed.
 */
package app.dialog

import androidx.fragment.app.DialogFragment

interface DialogDismissListener {
    fun onDialogDismissed(dialogFragment: DialogFragment)
}
