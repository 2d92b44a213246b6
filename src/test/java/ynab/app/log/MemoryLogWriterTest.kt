package ynab.app.log

import android.app.Application
import co.touchlab.kermit.Severity
import com.bugsnag.android.Bugsnag
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MemoryLogWriterTest {
    @Test
    fun keepsTheLatest300LinesAndReportsAssertsAndReportableErrors() {
        val writer = MemoryLogWriter()
        val reported = mutableListOf<Class<*>>()
        Bugsnag.addOnError { event -> reported += event.originalError.javaClass; false }

        assertEquals(listOf(false, true), listOf(writer.isLoggable("t", Severity.Debug), writer.isLoggable("t", Severity.Info)))
        repeat(301) { writer.log(Severity.Info, "line $it", "Tag", null) }
        val lines = writer.toString().lines().filter { it.isNotEmpty() }
        assertEquals(300, lines.size)
        assertEquals(true, lines.first().startsWith("0001 ") && lines.first().endsWith("Tag I line 1"))

        writer.log(Severity.Error, "offline", "Tag", IOException("offline"))
        writer.log(Severity.Warn, "odd", "Tag", IllegalStateException("odd"))
        writer.log(Severity.Assert, "impossible", "Tag", null)
        assertEquals(listOf(IllegalStateException::class.java, AssertionError::class.java), reported)
    }
}
