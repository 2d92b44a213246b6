package ynab.app.start

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeepLinkParserTest {
    private val parser = DeepLinkParser()

    @Test
    fun intentDataWinsOverTheDeeplinkExtraWhichIsReadOtherwise() {
        val both = Intent(Intent.ACTION_VIEW, Uri.parse("budget://overview/accounts"))
            .putExtra("deeplink", "budget://overview/budget")
        assertEquals("budget://overview/accounts", parser.fromIntent(both).toString())

        val extraOnly = Intent().putExtra("deeplink", "budget://overview/budget/overspent")
        assertEquals("budget://overview/budget/overspent", parser.fromIntent(extraOnly).toString())
        assertNull(parser.fromIntent(Intent()))
    }

    @Test
    fun pushMessagesCarryTheirLinkInTheDeeplinkData() {
        val message = RemoteMessage(Bundle().apply {
            putString("deeplink", "budget://login/")
            putString("gcm.notification.title", "Hi")
        })
        assertEquals("budget://login/", parser.fromRemoteMessage(message).toString())
        assertNull(parser.fromRemoteMessage(RemoteMessage(Bundle())))
    }
}
