/*
 * Shows an alert dialog with one dismiss button, taking its title and message from a serializable
 * labels object kept in the fragment arguments, so recreation rebuilds the same text. updateLabels
 * rewrites both the arguments and the live dialog. On dismissal the fragment posts an empty
 * fragment result and notifies the host activity if it implements DialogDismissListener. The
 * result key is derived from the labels current at dismissal, so a listener must compute its key
 * from the same labels.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import app.ui.dialog.DialogBuilderFactory
import ynab.ui_utils.AndroidAlertLabels
import ynab.uicomponents.UiStringIds

/** Alert dialog fragment showing the labels passed in its arguments. */
class AlertDialogFragment : DialogFragment() {

  /**
   * Read from the arguments on every access, so it reflects the latest updateLabels call; the
   * non-null assertion throws if the fragment was not built through newInstance.
   */
  private val labels: AndroidAlertLabels
    @Suppress("DEPRECATION")
    get() =
        when {
          // API 34 and later use the typed getSerializable; older releases fall back to the
          // deprecated overload plus a cast.
          Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
            requireArguments().getSerializable(
                ARGUMENT_LABELS,
                AndroidAlertLabels::class.java,
            )
          }

          else -> requireArguments().getSerializable(ARGUMENT_LABELS) as AndroidAlertLabels?
        }!!

  /** The result key used for this dialog. */
  val resultKey: String
    get() = (labels.titleText.orEmpty() + labels.messageText).hashCode().toString()

  /**
   * Must run only while the dialog exists, since a null dialog fails the AlertDialog cast;
   * updating the arguments as well keeps a recreated dialog showing the new text.
   */
  fun updateLabels(newLabels: AndroidAlertLabels) {
    // Update the labels value.
    requireArguments().putSerializable(ARGUMENT_LABELS, newLabels)

    // Change these labels visible to the user.
    (dialog as AlertDialog).apply {
      setTitle(newLabels.titleText)
      setMessage(newLabels.messageText)
    }
  }

  /**
   * Requires an attached activity. The button has a null listener, so it only dismisses, which
   * leads to onDismiss.
   */
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
      DialogBuilderFactory.createBuilder(activity!!)
          .setTitle(labels.titleText)
          .setMessage(labels.messageText)
          .setNegativeButton(getString(UiStringIds.dismissButtonText), null)
          .create()

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)

    // A null title counts as empty text, so only the message shapes the key.
    setFragmentResult(resultKey, Bundle())
    (activity as? DialogDismissListener)?.onDialogDismissed(this)
  }

  companion object {
    private const val ARGUMENT_LABELS: String = "labels"

    /** Creates a new alert dialog with the given labels. */
    fun newInstance(labels: AndroidAlertLabels): AlertDialogFragment =
        AlertDialogFragment().apply { arguments = bundleOf(ARGUMENT_LABELS to labels) }
  }
}
