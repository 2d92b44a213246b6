package ynab.app.contact

import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ynab.app.ViewIds
import ynab.app.start.ServerRun
import ynab.family.SignedInRun

/**
 * Contact support through the real App: Settings > Send diagnostics, a message, Send: the request reaches the API server
 * stand-in, which keeps the conversation with its attachment; the bundle's contents are ContactViewModelTest's.
 */
@RunWith(RobolectricTestRunner::class)
class ContactSupportTest {
    @get:Rule
    val server = ServerRun()

    @Test
    fun sendDiagnosticsSendsTheMessageAndReportsTheResult() {
        val user = server.account("pat@example.com", "a good secret", id = SignedInRun.USER)
        val (settings, _) = SignedInRun.openSettings()
        server.signIn(user, "a good secret")
        SignedInRun.tapText(settings, "Send diagnostics")
        val started = shadowOf(settings).nextStartedActivity
        assertEquals(ContactActivity::class.java.name, started.component?.className)

        val contact = SignedInRun.open(started) as ContactActivity
        contact.findViewById<EditText>(ViewIds.edit_text).setText("The budget tab is blank")
        assertTrue(shadowOf(contact).clickMenuItem(ViewIds.send))
        assertTrue(SignedInRun.await { contact.supportFragmentManager.findFragmentByTag("dialog") != null })
        assertTrue(contact.supportFragmentManager.findFragmentByTag("dialog") is ContactActivity.SuccessDialogFragment)
        val conversation = synchronized(server.store) { server.store.conversations.single() }
        assertEquals(user.id, conversation.userId)
        assertEquals("The budget tab is blank", conversation.content)
        assertTrue(conversation.attachments.getValue("attachment").isNotEmpty())
    }
}
