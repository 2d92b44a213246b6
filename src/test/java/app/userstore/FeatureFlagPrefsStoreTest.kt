package app.userstore

import android.app.Application
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ynab.userstore.PreRegistrationFlag
import ynab.userstore.UserFeatureFlag

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeatureFlagPrefsStoreTest {
    private val store = FeatureFlagPrefsStore(
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("flags", Context.MODE_PRIVATE),
    )
    private val wizard = UserFeatureFlag.WellnessWizard
    private val source = PreRegistrationFlag.SelfReportedSourceRequired

    @Test
    fun onlyKnownFlagsCountAndSignOutKeepsThePreRegistrationOnes() {
        assertEquals(false, store.hasStoredFlags())
        store.saveFlags(setOf(wizard.flagName, source.flagName, "retired-flag"))
        assertEquals(setOf(wizard.flagName, source.flagName), store.getStoredFlags())
        assertEquals(listOf(true, false), listOf(store.isEnabled(wizard), store.isEnabled(UserFeatureFlag.AddAccountsIntro)))

        store.removePreRegistrationFlags()
        assertEquals(setOf(source.flagName), store.getSavedFlags())
        store.replaceFlags(emptySet())
        assertEquals(listOf(true, false), listOf(store.hasStoredFlags(), store.isEnabled(source)))
    }
}
