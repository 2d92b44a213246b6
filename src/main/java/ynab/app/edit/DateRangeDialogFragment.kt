/*
 * Date picker dialog that takes a default date and a DateRange from its arguments and reports the
 * picked date to a listener. newInstance stores both values in the arguments bundle, and
 * onCreateDialog reads them back, sets up the inherited picker and returns it. The listener is
 * found in onAttach and cleared in onDetach, so a click after detaching reports nothing.
 */
package ynab.app.edit

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import dialogs.DateRangeDialogListener
import ynab.app.date.DateRange
import ynab.app.navigation.BaseDatePickerDialogFragment
import java.time.LocalDate

class DateRangeDialogFragment : BaseDatePickerDialogFragment() {

    private var listener: DateRangeDialogListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is preferred over the activity; if neither implements
        // DateRangeDialogListener, the listener stays null and clicks are ignored.
        listener = parentFragment as? DateRangeDialogListener ?: activity as? DateRangeDialogListener
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        listener?.onDateSelected(getSelectedDate(dialog))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        val defaultDateArgs = requireArguments()
        // The typed getSerializable overload exists only from API 34 (UPSIDE_DOWN_CAKE); older
        // versions use the untyped form with a cast.
        val defaultDate = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            defaultDateArgs.getSerializable("defaultDate", LocalDate::class.java)
        } else {
            defaultDateArgs.getSerializable("defaultDate") as LocalDate?
        }
        // Throws if the fragment was not built by newInstance, because both arguments are then
        // absent.
        updateDatePicker(defaultDate!!)

        val dateRangeArgs = requireArguments()
        val dateRange = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            dateRangeArgs.getSerializable("dateRange", DateRange::class.java)
        } else {
            dateRangeArgs.getSerializable("dateRange") as DateRange?
        }
        setDateRange(dateRange!!)

        return datePickerDialog
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    companion object {
        fun newInstance(defaultDate: LocalDate, dateRange: DateRange): DateRangeDialogFragment {
            val fragment = DateRangeDialogFragment()
            val args = Bundle()
            args.putSerializable("defaultDate", defaultDate)
            args.putSerializable("dateRange", dateRange)
            fragment.arguments = args
            return fragment
        }
    }
}
