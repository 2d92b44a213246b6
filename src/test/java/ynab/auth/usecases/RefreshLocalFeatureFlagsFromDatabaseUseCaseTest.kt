package ynab.auth.usecases

import android.app.Application
import android.content.Context
import app.userstore.FeatureFlagPrefsStore
import io.requery.android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ynab.userstore.PreRegistrationFlag
import ynab.userstore.UserFeatureFlag

/** After sign-in the user's flags are read from the Users row into the flag store; a missing row changes nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RefreshLocalFeatureFlagsFromDatabaseUseCaseTest {

    @Test
    fun theSignedInUsersRowReplacesTheStoredFlags() = runBlocking {
        val db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE Users (entityId TEXT, featureFlags TEXT)")
        val wizard = UserFeatureFlag.WellnessWizard.flagName
        db.execSQL("INSERT INTO Users VALUES (?, ?)", arrayOf("u1", "[\"$wizard\",\"retired-flag\"]"))
        val store = FeatureFlagPrefsStore(
            prefs = RuntimeEnvironment.getApplication().getSharedPreferences("flags", Context.MODE_PRIVATE),
        )
        store.saveFlags(setOf(PreRegistrationFlag.SelfReportedSourceRequired.flagName))
        val refresh = RefreshLocalFeatureFlagsFromDatabaseUseCase(db, store, Dispatchers.Unconfined)

        assertEquals(setOf(wizard), refresh.execute("u1"))
        assertEquals(setOf(wizard, "retired-flag"), store.getSavedFlags())
        assertEquals(emptySet<String>(), refresh.execute("nobody"))
        assertEquals(setOf(wizard), store.getStoredFlags())
    }
}
