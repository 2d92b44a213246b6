/*
 * Supplies a V8SharedLibrary and the objects taken from it, such as its database, path, events, JS
 * dispatcher and query driver. The library is built from the app context, server URL, HTTP client,
 * analytics, clock and Gson with Config.DEFAULT, whose io dispatcher is also handed out. Every
 * provider except the URL, dispatcher and formats ones needs that library instance first.
 */
package ynab.sharedlibrary

import app.analytics.AnalyticsTracker
import android.content.Context
import android.net.Uri
import com.google.gson.Gson
import app.sqldelight.async.QueryDriver
import io.requery.android.database.sqlite.SQLiteDatabase
import java.io.File
import java.time.Clock
import kotlinx.coroutines.CoroutineDispatcher
import okhttp3.OkHttpClient
import ynab.sharedlibrary.v8.Config
import ynab.sharedlibrary.v8.SharedLibraryEventFlow
import ynab.sharedlibrary.v8.V8SharedLibrary

object SharedLibraryModule {

    fun provideDatabase(sharedLibrary: V8SharedLibrary) : SQLiteDatabase = sharedLibrary.database

    fun provideIoDispatcher(): CoroutineDispatcher = Config.DEFAULT.io

    fun provideDatabasePath(sharedLibrary: V8SharedLibrary): File = sharedLibrary.databasePath

    fun provideEventFlow(sharedLibrary: V8SharedLibrary): SharedLibraryEventFlow =
        SharedLibraryEventFlow(sharedLibrary.events)

    fun provideJsDispatcher(sharedLibrary: V8SharedLibrary): CoroutineDispatcher =
        sharedLibrary.jsDispatcher


    /**
     * The path is appended without escaping, and a separating slash is added when needed, so a
     * server path /x becomes /x/api/v1/.
     */
    fun buildApiUrl(serverUrl: Uri) : Uri =
        serverUrl.buildUpon()
            .appendEncodedPath("api/v1/")
            .build()

    fun provideSharedLibrary(
        context: Context,
        serverUrl: Uri,
        httpClient: OkHttpClient,
        analytics: AnalyticsTracker,
        clock: Clock,
        gson: Gson): V8SharedLibrary =
        V8SharedLibrary(
            context,
            serverUrl,
            httpClient,
            Config.DEFAULT,
            analytics,
            clock,
            gson
        )

    fun provideSqlDriver(sharedLibrary: V8SharedLibrary): QueryDriver = sharedLibrary.sqlDriver

    /**
     * Opens the bundled YNABFormats.json asset, and nothing here closes the stream.
     */
    fun loadFormats(context: Context): FormatsStream = FormatsStream(context.assets.open("YNABFormats.json"))
}
