/*
 * Shows an alert for a failed edit and reports the error to the budget view model when the alert
 * goes away. newInstance puts the labels, the error identifier and an optional view-state
 * identifier into the fragment arguments. onCreateDialog reads the labels to build a dialog with a
 * single button. onDismiss reads both identifiers and sends ErrorOccurred through the
 * activity-scoped view model. The fragment must be created through newInstance, because both
 * callbacks use !! on those arguments.
 */
package ynab.overview.tabs.budget

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import app.category.CategoryAction
import app.ui.dialog.DialogBuilderFactory
import ynab.ui_utils.AndroidAlertLabels
import ynab.uicomponents.UiStringIds

class EditErrorDialogFragment : EditErrorDialogFragmentBase() {
    companion object {
        fun newInstance(
            labels: AndroidAlertLabels,
            errorIdentifier: String,
            errorViewStateIdentifier: String?
        ): EditErrorDialogFragment {
            val fragment = EditErrorDialogFragment()

            val arguments = bundleOf()
            // These keys must match the ones read in onCreateDialog and onDismiss.
            // AndroidAlertLabels must be Serializable to go into the bundle.
            arguments.putSerializable("labels", labels)
            arguments.putString("error_identifier", errorIdentifier)
            arguments.putString("error_view_state_identifier", errorViewStateIdentifier)
            fragment.arguments = arguments

            return fragment
        }
    }

    /**
     * activityViewModels returns the activity's shared instance, so the error reaches the same
     * BudgetViewModel the budget screen uses.
     */
    private val viewModel: BudgetViewModel by activityViewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // On API 34 and above, the typed getSerializable is used. Older versions use the
        // deprecated untyped call with a cast. Either way, !! throws if the labels are missing.
        val labels: AndroidAlertLabels = (
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                requireArguments().getSerializable(
                    "labels",
                    AndroidAlertLabels::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                requireArguments().getSerializable("labels") as AndroidAlertLabels?
            }
        )!!

        // activity!! throws if the fragment is not attached. The null button listener means a tap
        // just dismisses the dialog, which leads to onDismiss.
        return DialogBuilderFactory.createBuilder(activity!!)
            .setTitle(labels.titleText)
            .setMessage(labels.messageText)
            .setPositiveButton(
                getString(
                    UiStringIds.buttonLabel
                ),
                null
            )
            .create()
    }

    /**
     * onDismiss runs for every dismissal, whether from the button, back or a tap outside, so each
     * one reports the error once.
     */
    override fun onDismiss(dialog: DialogInterface) {
        val errorIdentifier: String = arguments!!.getString("error_identifier")!!

        // This may be null, since newInstance accepts a null view-state identifier.
        val errorViewStateIdentifier: String? = arguments!!.getString(
            "error_view_state_identifier"
        )

        viewModel.handle(
            CategoryAction.ErrorOccurred(
                errorIdentifier,
                errorViewStateIdentifier
            )
        )

        // The error is reported before the base dismissal runs.
        super.onDismiss(dialog)
    }
}
