/*
 * Wraps Android async trace sections for saving an assigned amount and for switching month. It
 * records each section's cookie so that the matching end call can close that section. Both begin
 * and end do nothing below API 29 or while tracing is off.
 */
package app.tracing

import android.os.Build
import android.os.Trace
import java.time.YearMonth
import timber.log.Timber

class AsyncTracer {
    // Cookie of each open section; 0 means the section is not open
    private val cookies = HashMap<String, Int>()

    private fun beginAsyncSection(sectionName: String, getCookie: () -> Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (Trace.isEnabled()) {
                val cookie = getCookie()
                cookies[sectionName] = cookie
                Timber.v("Begin $sectionName")
                Trace.beginAsyncSection(sectionName, cookie)
            }
        }
    }

    private fun assignedAmountCookie(): Int {
        return 999
    }

    /**
     * Encodes a month as year times 100 plus the month number, so year 2000 month 3 gives 200003.
     */
    private fun monthCookie(month: YearMonth) = month.year * 100 + month.monthValue

    private fun endAsyncSection(sectionName: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (Trace.isEnabled()) {
                val cookie = cookies.getOrDefault(sectionName, 0)
                // An end with no recorded begin, or a second end, finds 0 here and is skipped.
                // Resetting the cookie to 0 after ending the section makes any repeated end do
                // nothing.
                if (cookie != 0) {
                    Trace.endAsyncSection(sectionName, cookie)
                    Timber.v("End $sectionName")
                    cookies[sectionName] = 0
                }
            }
        }
    }

    fun beginSaveAssignedAmount() {
        beginAsyncSection("saveAssignedAmount") { assignedAmountCookie() }
    }

    fun beginSwitchMonth(month: YearMonth) {
        beginAsyncSection("switchMonth") { monthCookie(month) }
    }

    fun endSaveAssignedAmount() {
        endAsyncSection("saveAssignedAmount")
    }

    fun endSwitchMonth() {
        endAsyncSection("switchMonth")
    }

    companion object
}
