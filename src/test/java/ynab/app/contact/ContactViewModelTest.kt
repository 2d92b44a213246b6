package ynab.app.contact

import android.app.Application
import android.net.Uri
import android.os.Looper
import app.analytics.AnalyticsTracker
import app.userstore.UserStore
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import io.requery.android.database.sqlite.SQLiteDatabase
import java.io.ByteArrayInputStream
import java.io.File
import java.lang.reflect.Proxy
import java.net.InetSocketAddress
import java.time.Clock
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import ynab.app.budget.BudgetContext
import ynab.app.log.MemoryLogWriter
import ynab.app.usecases.DeviceIdReader
import ynab.sharedlibrary.v8.Config as LibraryConfig
import ynab.sharedlibrary.v8.V8SharedLibrary
import ynab.userstore.LoggedInUser

/** A support request is one multipart post of the message, the diagnostics and a zip of them with the log and database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContactViewModelTest {

    @Test
    fun sendsMessageDiagnosticsAndBundle() {
        val context = RuntimeEnvironment.getApplication()
        var body = ByteArray(0)
        var deviceHeader: String? = null
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            body = exchange.requestBody.readBytes()
            deviceHeader = exchange.requestHeaders.getFirst("X-YNAB-Device-Id")
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        server.start()
        try {
            val dbFile = File(context.filesDir, "budget.db")
            val db = SQLiteDatabase.openDatabase(dbFile.path, null, SQLiteDatabase.OPEN_READWRITE or SQLiteDatabase.CREATE_IF_NECESSARY)
            db.execSQL("CREATE TABLE GlobalSettings (settingName TEXT, settingValue TEXT)")
            db.execSQL("INSERT INTO GlobalSettings VALUES ('deviceId', 'device-7')")
            val user = object : UserStore {
                override fun clearSession() {}
                override var activeBudgetId: String? = null
                override var user: LoggedInUser? = LoggedInUser("user-1", "me@example.com", "token-1", "email", null)
            }
            val analytics = Proxy.newProxyInstance(AnalyticsTracker::class.java.classLoader, arrayOf(AnalyticsTracker::class.java)) { _, _, _ -> null }
                as AnalyticsTracker
            val library = V8SharedLibrary(context, Uri.parse("https://localhost"), OkHttpClient(), LibraryConfig.DEFAULT, analytics,
                Clock.systemUTC(), Gson())
            val retrofit = Retrofit.Builder().baseUrl("http://127.0.0.1:${server.address.port}/").build()
            val useCase = SendHelpRequestUseCase(BudgetContext(Gson()), context, db, user, library, retrofit, MemoryLogWriter(),
                HelpRequestMetaDataFactory(user), dbFile, DeviceIdReader(db), Gson(), Dispatchers.Unconfined)
            val viewModel = ContactViewModel(useCase)

            viewModel.sendHelpRequest(includeDatabases = true, message = "My budget does not sync")
            // The bundle is flushed and posted off the main thread; the result comes back on it.
            val deadline = System.currentTimeMillis() + 20_000
            while (viewModel.state.value !is HelpRequestState.Submitted && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }

            val state = viewModel.state.value
            assertTrue(state is HelpRequestState.Submitted && state.isSubmitted())
            assertEquals("device-7", deviceHeader)
            val text = String(body, Charsets.ISO_8859_1)
            assertTrue(text.contains("startConversation"))
            assertTrue(text.contains("\"content\":\"My budget does not sync\""))
            assertTrue(text.contains("\"YNAB device ID\":\"device-7\""))
            assertTrue(text.contains("\"YNAB databases included\":\"true\""))
            assertTrue(text.contains("filename=\"attachment_me@example.com.zip\""))
            val zipStart = text.indexOf("PK\u0003\u0004")
            val entries = ZipInputStream(ByteArrayInputStream(body, zipStart, body.size - zipStart)).use { zip ->
                generateSequence { zip.nextEntry }.map { it.name }.toList()
            }
            assertEquals(listOf("metadata.txt", "log.txt", "budget.db"), entries.take(3))
        } finally {
            server.stop(0)
        }
    }
}
