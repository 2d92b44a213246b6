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
import ynab.sharedlibrary.v8.Config
import ynab.sharedlibrary.v8.V8SharedLibrary
import ynab.userstore.LoggedInUser

/** The shared library as the app starts it with no signed-in user: on the bundle from the assets, started and ready. */
fun startedLibrary(context: Context): V8SharedLibrary = runBlocking {
    val analytics = Proxy.newProxyInstance(AnalyticsTracker::class.java.classLoader, arrayOf(AnalyticsTracker::class.java)) { _, _, _ -> null }
        as AnalyticsTracker
    val library = V8SharedLibrary(context, Uri.parse("https://localhost"), OkHttpClient(), Config.DEFAULT, analytics,
        Clock.systemUTC(), Gson())
    val noUser = object : UserStore {
        override fun clearSession() {}
        override var activeBudgetId: String? = null
        override var user: LoggedInUser? = null
    }
    val starter = SharedLibraryStarter(context.getSharedPreferences("starter", Context.MODE_PRIVATE), { library.database },
        noUser, library)
    withTimeout(60_000) { starter.start(DeviceInfo("phone", "Android", "15", "24.13.1", "en_US"), null) {} }
    library
}
