/*
 * Shows, updates and dismisses an alert card dialog from a Fragment, and routes button taps back
 * through a callback registered as a fragment result listener. updateAlertCard drives all of this
 * from a nullable view state: a non-null state shows or refreshes the card under its tag, and null
 * dismisses it. Each tag maps to one request key. Each listener fires once and then removes
 * itself, so it has to be registered again every time the card is shown or updated.
 */
package ynab.shared_library_ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import ynab.shared_library_ui.dialogs.TextButtonData
import ynab.shared_library_ui.dialogs.alertcard.SLAlertCardDialogFragment
import ynab.shared_library_ui.dialogs.alertcard.toDialogData
import ynab.sharedlibrary.v8.AlertCardViewState

interface AlertCardHost {
    /** Shows an alert card dialog with the given [data], tagged [alertFragmentTag]. */
    fun Fragment.showAlertCard(
        data: SLAlertCardDialogFragment.Data,
        alertFragmentTag: String,
        onButtonPressed: (TextButtonData) -> Unit
    ) {
        val requestKey = setResultListener(alertFragmentTag, onButtonPressed)

        // showNow commits synchronously and can throw IllegalStateException, for example while the
        // manager is already executing transactions. The fallback builds a new instance and calls
        // show, which commits asynchronously.
        try {
            SLAlertCardDialogFragment.newInstance(data, requestKey)
                .showNow(
                    parentFragmentManager,
                    alertFragmentTag
                )
        } catch (e: IllegalStateException) {
            SLAlertCardDialogFragment.newInstance(data, requestKey)
                .show(parentFragmentManager, alertFragmentTag)
        }
    }

    fun Fragment.updateAlertCard(
        state: AlertCardViewState?,
        cardTag: String,
        onButtonPressed: (TextButtonData) -> Unit
    ) {
        val existing =
            parentFragmentManager.findFragmentByTag(cardTag) as? SLAlertCardDialogFragment

        if (state != null) {
            val data = state.toDialogData()
            if (existing != null) {
                // The earlier listener may already have fired and removed itself, so it is
                // registered again before the card's data changes.
                setResultListener(cardTag, onButtonPressed)
                existing.updateData(data)
            } else {
                showAlertCard(data, cardTag, onButtonPressed)
            }
        } else if (existing != null) {
            // When the state is null and no card exists under the tag, nothing happens.
            existing.dismissNow()
        }
    }

    private fun Fragment.setResultListener(
        fragmentTag: String,
        onButtonPressed: (TextButtonData) -> Unit
    ): String {
        // A tag of "budget" gives the key "budget_RequestKey". Clearing first drops any stale
        // result so that it is not delivered to the new callback.
        val requestKey = fragmentTag + "_RequestKey"
        clearFragmentResult(requestKey)
        clearFragmentResultListener(requestKey)
        // The listener is one-shot: after it forwards the tapped button, it removes both the
        // result and itself.
        setFragmentResultListener(requestKey) { _, bundle ->
            onButtonPressed(SLAlertCardDialogFragment.getTappedButton(bundle))
            clearFragmentResult(requestKey)
            clearFragmentResultListener(requestKey)
        }
        return requestKey
    }
}
