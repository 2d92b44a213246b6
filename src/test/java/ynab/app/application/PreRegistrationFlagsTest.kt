package ynab.app.application

import android.preference.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ynab.app.start.AppRun
import ynab.app.start.ServerRun

/** The real App asks the server once for the flags it gives a new device and keeps them. */
@RunWith(RobolectricTestRunner::class)
class PreRegistrationFlagsTest {
    @get:Rule
    val server = ServerRun()

    @Test
    fun theServersFlagsAreStoredOnce() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(AppRun.app)
        fun stored() = AppRun.await { prefs.getStringSet("featureFlags", null) }
        fun serverFlags(vararg flags: String) = synchronized(server.store) {
            server.store.preRegistrationFeatureFlags.apply { clear(); addAll(flags) }
        }
        // The start's own fetch (the category wizard's test runs the start with the server's flags) is over.
        AppRun.await { AppRun.startFlagsSettled().takeIf { it } }

        // A device whose flags were never stored (a new install) takes the server's.
        prefs.edit().remove("featureFlags").commit()
        serverFlags("mobile-experiment-how-does-ynab-work")
        AppRun.app.preRegistrationResolver.resolve()
        assertEquals(setOf("mobile-experiment-how-does-ynab-work"), stored())

        // Once stored, they are not asked for again.
        serverFlags("android-self-reported-source-required")
        AppRun.app.preRegistrationResolver.resolve()
        repeat(5) { AppRun.frame(); Thread.sleep(20) }
        assertEquals(setOf("mobile-experiment-how-does-ynab-work"), stored())
    }
}
