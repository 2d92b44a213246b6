package dialogs

import java.time.LocalDate

/**
 * The host (parent fragment, else activity) of a date range dialog hears the picked date here.
 */
interface DateRangeDialogListener {
    fun onDateSelected(date: LocalDate)
}
