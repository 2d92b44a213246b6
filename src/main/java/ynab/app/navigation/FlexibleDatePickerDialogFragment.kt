/*
 * Shows a date picker dialog whose starting date and allowed range come from a serialized
 * Configuration in the fragment arguments, and reports the outcome through the fragment result API
 * under a request key chosen by the caller. newInstance stores both values as arguments.
 * onCreateDialog applies them to the base dialog. onClick or onCancel then puts a Result under the
 * "result" key, which the listening side reads back with getResult.
 */
package ynab.app.navigation

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import java.io.Serializable
import java.time.LocalDate
import ynab.app.date.DateRange

class FlexibleDatePickerDialogFragment : BaseDatePickerDialogFragment() {
    /**
     * Read from the arguments on every access, not cached; API 34 and above use the typed
     * overload, older releases cast, and a missing entry fails at the `!!`.
     */
    @Suppress("DEPRECATION") // getSerializable(String)
    private val configuration: Configuration
        get() {
            val arguments = requireArguments()
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                arguments.getSerializable("configuration", Configuration::class.java)
            } else {
                arguments.getSerializable("configuration") as Configuration?
            }!!
        }

    private val requestKey: String
        get() = requireArguments().getString("requestKey")!!

    /**
     * Serializable so that each case can be placed in a result Bundle and recovered by getResult.
     */
    sealed class Result : Serializable {
        class DateSelected(val date: LocalDate) : Result()

        data object Cancelled : Result()
    }

    class Configuration(
        val initialDate: LocalDate,
        val dateRange: DateRange,
    ) : Serializable

    override fun onCancel(dialog: DialogInterface) {
        // Posting Cancelled gives the listener a result even when the dialog is dismissed without
        // a date being chosen.
        setFragmentResult(requestKey, bundleOf("result" to Result.Cancelled))
        super.onCancel(dialog)
    }

    /**
     * The button index is not checked; the posted date is whatever getSelectedDate reads from the
     * dialog.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        setFragmentResult(
            requestKey,
            bundleOf("result" to Result.DateSelected(getSelectedDate(dialog))),
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The base dialog is created before the initial date and range are applied to it.
        val dialog = super.onCreateDialog(savedInstanceState)
        updateDatePicker(configuration.initialDate)
        setDateRange(configuration.dateRange)
        return dialog
    }

    companion object {
        fun newInstance(configuration: Configuration, requestKey: String) =
            FlexibleDatePickerDialogFragment().apply {
                @Suppress("ktlint:standard:trailing-comma-on-call-site")
                arguments = bundleOf(
                    "configuration" to configuration,
                    "requestKey" to requestKey,
                )
            }

        /**
         * Fails with "No result found in bundle." when the entry is absent; on releases below API
         * 34 an entry of another type fails at the cast instead.
         */
        @Suppress("DEPRECATION") // getSerializable
        fun getResult(bundle: Bundle): Result =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                bundle.getSerializable("result", Result::class.java)
            } else {
                bundle.getSerializable("result") as Result?
            } ?: error("No result found in bundle.")
    }
}
