package ynab.app.log

import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Test
import ynab.sharedlibrary.SLError

class ErrorMessagesTest {
    @Test
    fun onlyClientErrorsOtherThanPaymentRequiredAndNonNetworkFailuresAreReported() {
        val reportable = listOf(
            SLError.ServerException(SLError.ServerError(statusCode = 404)),
            SLError.ServerException(SLError.ServerError(statusCode = 402)),
            SLError.ServerException(SLError.ServerError(statusCode = 500)),
            SLError.UserDataMigrationException(SLError.ServerError(statusCode = 404)),
            SLError.ConsoleException("sync failed: YNABServerError 503"),
            SLError.ConsoleException("sync failed"),
            IOException("offline"),
            IllegalStateException("bug"),
        ).map { it.isReportable() }
        assertEquals(listOf(true, false, false, false, false, true, false, true), reportable)
    }

    @Test
    fun libraryErrorsAreGroupedByTheirLeadingDashWords() {
        fun libraryError(message: String) = SLError.SharedLibraryException(SLError.JsError(message))
        assertEquals("-a-b-c-d-e", libraryError(" -a -b -c -d -e -f then text").summarize())
        assertEquals("", libraryError("no dashes -a").summarize())
        assertEquals(null, IllegalStateException("-a").summarize())
    }
}
