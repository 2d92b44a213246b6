package ynab.overview.tabs.accounts

import android.content.Intent
import app.resources.ResourceStringProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ynab.sharedlibrary.v8.DirectImportStatus
import ynab.utils.ActionMessage

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccountWarningsTest {
    private val strings = ResourceStringProvider(RuntimeEnvironment.getApplication().resources)
    private val fixIntent = Intent("fix-linked-account")

    @Test
    fun linkedAccountProblemsBecomeWarningsThatOpenTheFix() {
        assertNull(DirectImportStatus.ok.toActionMessage(strings, fixIntent))
        assertNull(DirectImportStatus.disabled.toActionMessage(strings, fixIntent))

        val reauthorize = DirectImportStatus.reauthorize.toActionMessage(strings, fixIntent)!!
        assertEquals(ActionMessage.Severity.INFO, reauthorize.severity)
        assertEquals(ActionMessage.Icon.Key, reauthorize.icon)
        assertTrue(reauthorize.canUserAmend)
        assertSame(fixIntent, reauthorize.intent)

        // An outage on the bank's side is an error the user cannot fix.
        val maintenance = DirectImportStatus.maintenance.toActionMessage(strings, fixIntent)!!
        assertEquals(ActionMessage.Severity.ERROR, maintenance.severity)
        assertEquals(ActionMessage.Icon.Wrench, maintenance.icon)
        assertFalse(maintenance.canUserAmend)
    }
}
