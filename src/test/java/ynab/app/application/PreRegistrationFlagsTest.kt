package ynab.app.application

import android.preference.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ynab.app.start.AppRun
import ynab.sharedlibrary.v8.V8SharedLibrary

/** A8: the real App's start asks the shared library once for the device's pre-registration flags and keeps them. */
@RunWith(RobolectricTestRunner::class)
class PreRegistrationFlagsTest {

    @Test
    fun theStartStoresTheLibrarysFlagsOnce() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(AppRun.app)
        fun stored() = AppRun.await { prefs.getStringSet("featureFlags", null) }
        fun libraryFlags(json: String) = AppRun.library.database.execSQL(
            "INSERT OR REPLACE INTO GlobalSettings (settingName, settingValue) VALUES ('preRegistrationFeatureFlags', ?)", arrayOf(json))
        AppRun.await { AppRun.library.startState.value.takeIf { it == V8SharedLibrary.StartState.Ready } }
        assertEquals(emptySet<String>(), stored())

        // A device whose flags were never stored (a new install) takes the library's.
        prefs.edit().remove("featureFlags").commit()
        libraryFlags("""["mobile-experiment-how-does-ynab-work"]""")
        AppRun.app.preRegistrationResolver.resolve()
        assertEquals(setOf("mobile-experiment-how-does-ynab-work"), stored())

        // Once stored, they are not asked for again.
        libraryFlags("""["android-self-reported-source-required"]""")
        AppRun.app.preRegistrationResolver.resolve()
        repeat(5) { AppRun.frame(); Thread.sleep(20) }
        assertEquals(setOf("mobile-experiment-how-does-ynab-work"), stored())
    }
}
