package ynab.app.contact

import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ynab.app.ViewIds
import ynab.family.SignedInRun

/**
 * M3/F14 through the real App: Settings > Send diagnostics, a message, Send. The app's server (a local
 * address in the settings) does not answer here, so the request ends in the failure dialog; the
 * bundle's contents are ContactViewModelTest's.
 */
@RunWith(RobolectricTestRunner::class)
class ContactSupportTest {

    @Test
    fun f14SendDiagnosticsSendsTheMessageAndReportsTheResult() {
        val (settings, _) = SignedInRun.openSettings()
        SignedInRun.tapText(settings, "Send diagnostics")
        val started = shadowOf(settings).nextStartedActivity
        assertEquals(ContactActivity::class.java.name, started.component?.className)

        val contact = SignedInRun.open(started) as ContactActivity
        contact.findViewById<EditText>(ViewIds.edit_text).setText("The budget tab is blank")
        assertTrue(shadowOf(contact).clickMenuItem(ViewIds.send))
        assertTrue(SignedInRun.await { contact.supportFragmentManager.findFragmentByTag("dialog") != null })
        assertTrue(contact.supportFragmentManager.findFragmentByTag("dialog") is ContactActivity.FailureDialogFragment)
    }
}
