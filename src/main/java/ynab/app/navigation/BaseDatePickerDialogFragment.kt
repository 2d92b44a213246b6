/*
 * An abstract base for date-picker dialog fragments that builds a platform DatePickerDialog in
 * onCreateDialog, tints its header and limits and clamps chosen dates to a DateRange. Subclasses
 * must let onCreateDialog run before calling setDateRange or updateDatePicker, since both use the
 * lateinit dialog. setDateRange must also run before getSelectedDate, which reads the lateinit
 * range. Dismissal is reported to the hosting activity when it implements DialogDismissListener.
 */
package ynab.app.navigation

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.dialog.DialogDismissListener
import app.keys.AppColors
import time.endOfDay
import ynab.app.date.DateRange
import java.time.LocalDate
import java.time.Month
import java.time.ZoneId

abstract class BaseDatePickerDialogFragment : DialogFragment(), DialogInterface.OnClickListener {

  protected lateinit var datePickerDialog: DatePickerDialog
  private lateinit var dateRange: DateRange

  /**
   * Looks up the platform's internal header views by resource name, so a header view that cannot
   * be found is left uncolored.
   */
  private fun colorDatePickerHeader(context: Context) {

    val yearId = Resources.getSystem().getIdentifier("date_picker_header_year", "id", "android")
    val yearView = datePickerDialog.datePicker.findViewById<TextView>(yearId)
    val dateId = Resources.getSystem().getIdentifier("date_picker_header_date", "id", "android")
    val dateView = datePickerDialog.datePicker.findViewById<TextView>(dateId)
    val accentColor = ContextCompat.getColor(context, AppColors.accent)

    if (yearView != null) {
      yearView.setTextColor(accentColor)
    }
    if (dateView != null) {
      dateView.setTextColor(accentColor)
    }
  }

  /**
   * The picker's month is zero-based, so month 0 plus 1 gives January. The picked date is then
   * clamped into dateRange, which throws if setDateRange has not been called yet.
   */
  protected fun getSelectedDate(dialog: DialogInterface): LocalDate {
    val datePickerDialog = dialog as DatePickerDialog
    val picker = datePickerDialog.datePicker
    val selectedDate = LocalDate.of(picker.year, picker.month + 1, picker.dayOfMonth)
    return dateRange.clamp(selectedDate)
  }

  protected fun updateDatePicker(date: LocalDate) = datePickerDialog.datePicker.updateDate(date.year, date.monthValue - 1, date.dayOfMonth)

  /**
   * The minimum is the start of the min day and the maximum is the end of the max day. Both are
   * turned into epoch milliseconds in the system default zone, the units DatePicker expects.
   */
  protected fun setDateRange(dateRange: DateRange) {
    this.dateRange = dateRange
    val startDate = dateRange.min.atStartOfDay()
    val endDate = dateRange.max.endOfDay
    val zoneId = ZoneId.systemDefault()
    // Max dates past maxSupportedDate are moved back by one day.
    val setDate = if (dateRange.max.isAfter(maxSupportedDate)) endDate.minusDays(1) else endDate
    datePickerDialog.run {
      datePicker.minDate = startDate.atZone(zoneId).toInstant().toEpochMilli()
      datePicker.maxDate = setDate.atZone(zoneId).toInstant().toEpochMilli()
    }
  }

  /**
   * Throws when the fragment has no activity, because of the non-null assertion.
   */
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // Start the picker on today's date.
    val context = activity!!

    val today = LocalDate.now()
    datePickerDialog = DatePickerDialog(context, null, today.year, today.monthValue - 1, today.dayOfMonth).apply {
      setCancelable(true)
      setCanceledOnTouchOutside(true)
      setButton(DialogInterface.BUTTON_POSITIVE, "Done", this@BaseDatePickerDialogFragment)
      setButton(DialogInterface.BUTTON_NEGATIVE, "", this@BaseDatePickerDialogFragment)
      setTitle("")
    }

    colorDatePickerHeader(context)
    return datePickerDialog
  }

  /**
   * Calls super first so the fragment's own dismiss handling runs before the activity is told.
   */
  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    (activity as? DialogDismissListener)?.onDialogDismissed(this)
  }

  companion object {
    private val maxSupportedDate: LocalDate = LocalDate.of(2038, Month.JANUARY, 19)
  }
}
