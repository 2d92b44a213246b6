/*
 * Bundles a shared-library plan manager name view state with an optional alert and a submitting
 * flag, and supplies a blank starting value.
 */
package ynab.family

import ynab.sharedlibrary.v8.FamilyPlanManagerNameViewState
import ynab.sharedlibrary.v8.FormTextFieldViewState
import ynab.sharedlibrary.v8.ViewStateModelImageDescriptor
import ynab.sharedlibrary.v8.ViewStateModelType
import ynab.ui_utils.AndroidAlertLabels

data class PlanManagerNameViewState(
    val state: FamilyPlanManagerNameViewState,
    val alert: AndroidAlertLabels?,
    val submitting: Boolean
) {
    companion object {
        /**
         * Built once with empty strings, no image descriptor, no alert and submitting false.
         * Because this is a data class, callers can derive new states from it with copy.
         */
        private val EMPTY = PlanManagerNameViewState(
            state = FamilyPlanManagerNameViewState(
                "",
                ViewStateModelType.FamilyPlanManagerName,
                ViewStateModelImageDescriptor.None,
                "",
                "",
                "",
                FormTextFieldViewState(
                    "",
                    ViewStateModelType.FormTextField,
                    "",
                    "",
                    ""
                ),
                "",
                false,
                ""
            ),
            alert = null,
            submitting = false
        )

        /**
         * Returns the same EMPTY instance on every access instead of building a new one.
         */
        val empty: PlanManagerNameViewState
            get() = EMPTY
    }
}
