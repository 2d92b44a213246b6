package ynab.sharedlibrary

import android.content.Context
import android.net.Uri
import app.analytics.AnalyticsTracker
import app.userstore.UserStore
import com.google.gson.Gson
import java.lang.reflect.Proxy
import java.time.Clock
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ynab.sharedlibrary.v8.Config
import ynab.sharedlibrary.v8.V8SharedLibrary
import ynab.slik.schema.tableNames
import ynab.userstore.LoggedInUser

@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class SharedLibraryStarterTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private val noUser = object : UserStore {
        override fun clearSession() {}
        override var activeBudgetId: String? = null
        override var user: LoggedInUser? = null
    }

    @Test
    fun startBringsTheLibraryUpOnItsBundleWithTheSchemaTheAppReads() = runBlocking {
        val analytics = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AnalyticsTracker::class.java)) { _, _, _ -> null }
            as AnalyticsTracker
        val library = V8SharedLibrary(context, Uri.parse("https://localhost"), OkHttpClient(), Config.DEFAULT, analytics,
            Clock.systemUTC(), Gson())
        val prefs = context.getSharedPreferences("starter", Context.MODE_PRIVATE)
        val starter = SharedLibraryStarter(prefs, { library.database }, noUser, library)

        withTimeout(60_000) {
            starter.start(DeviceInfo("phone", "Android", "15", "24.13.1", "en_US"), null) {}
        }

        assertEquals(V8SharedLibrary.StartState.Ready, library.startState.value)
        assertEquals(91, DatabaseQueries.queryInt(library.database, "SELECT versionNumber FROM VersionInfo"))
        val created = library.database.rawQuery("SELECT name FROM sqlite_master WHERE type IN ('table', 'view')", null).use {
            generateSequence { if (it.moveToNext()) it.getString(0) else null }.toSet()
        }
        assertEquals(emptySet<String>(), tableNames + setOf("SourcesView", "SpendingActivityView") - created)
        // Readers of the database are let through once the library is up
        withTimeout(10_000) { library.db() }
        Unit
    }
}
