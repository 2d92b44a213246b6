package ynab.slik.data.repository

import android.content.Context
import android.net.Uri
import app.analytics.AnalyticsTracker
import app.budget.Budget
import app.userstore.UserStore
import com.google.gson.Gson
import database.Database
import database.DatabaseFactory
import java.lang.reflect.Proxy
import java.time.Clock
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.Instant
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ynab.app.slik.SlikJsBridge
import ynab.sharedlibrary.DeviceInfo
import ynab.sharedlibrary.SharedLibraryModule
import ynab.sharedlibrary.SharedLibraryStarter
import ynab.sharedlibrary.v8.Config
import ynab.sharedlibrary.v8.V8SharedLibrary
import ynab.slik.domain.UserAgreementChecker
import ynab.slik.domain.entities.CurrencyFormat
import ynab.slik.domain.entities.DateFormat
import ynab.userstore.LoggedInUser

/** The slik repositories write through the library's JavaScript and read back with the schema queries. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class SlikRepositoriesTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun startedLibrary(): V8SharedLibrary = runBlocking {
        val analytics = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AnalyticsTracker::class.java)) { _, _, _ -> null }
            as AnalyticsTracker
        val library = V8SharedLibrary(context, Uri.parse("https://localhost"), OkHttpClient(), Config.DEFAULT, analytics,
            Clock.systemUTC(), Gson())
        val noUser = object : UserStore {
            override fun clearSession() {}
            override var activeBudgetId: String? = null
            override var user: LoggedInUser? = null
        }
        val starter = SharedLibraryStarter(context.getSharedPreferences("slik", Context.MODE_PRIVATE), { library.database },
            noUser, library)
        withTimeout(60_000) { starter.start(DeviceInfo("phone", "Android", "15", "24.13.1", "en_US"), null) {} }
        library
    }

    private fun budget(versionId: String, name: String, permissions: Long, tombstone: Boolean = false) = Budget(
        entityId = "ub-$versionId", budgetVersionId = versionId, userId = "u1", budgetId = "b-$versionId",
        budgetName = name, lastModifiedAt = Instant.fromEpochMilliseconds(1_700_000_000_000), isOwned = permissions == 1L,
        isAvailableLocally = false, permissions = permissions, dateFormat = DateFormat("YYYY-MM-DD"),
        currencyFormat = CurrencyFormat("USD", "123,456.78", 2, ".", true, ",", "$", true), source = null,
        isTombstone = tombstone,
    )

    @Test
    fun savedBudgetsListForTheirUserWithoutTombstonedOrUnnamedOnes() = runBlocking {
        val library = startedLibrary()
        val repository = DatabaseBudgetRepository(Database(DatabaseFactory.create(SharedLibraryModule.provideSqlDriver(library))),
            SlikJsBridge(library))

        repository.saveBudget(budget("v1", "Home", permissions = 1))
        repository.saveBudget(budget("v2", "Shared", permissions = 2))
        repository.saveBudget(budget("v3", "Gone", permissions = 1, tombstone = true))
        repository.saveBudget(budget("v4", "", permissions = 1))

        val listed = repository.observeBudgets("u1").first().associateBy { it.budgetVersionId }
        assertEquals(setOf("v1", "v2"), listed.keys)
        assertEquals(true, listed.getValue("v1").isOwned)
        assertEquals(false, listed.getValue("v2").isOwned)
        assertEquals(Instant.fromEpochMilliseconds(1_700_000_000_000), listed.getValue("v1").lastModifiedAt)
        // Saving again updates the same row
        repository.saveBudget(budget("v1", "Home renamed", permissions = 1))
        assertEquals("Home renamed", repository.observeBudgets("u1").first().single { it.budgetVersionId == "v1" }.budgetName)
    }

    @Test
    fun requiredPrivacyPolicyVersionIsAskedForUntilTheUserAgreesToIt() = runBlocking {
        val library = startedLibrary()
        val database = Database(DatabaseFactory.create(SharedLibraryModule.provideSqlDriver(library)))
        library.database.execSQL("INSERT INTO Users (entityId, email, requiredPrivacyPolicyVersion) VALUES ('u1', 'a@b.c', 3)")
        val agreements = PrivacyPolicyRepository(database, SlikJsBridge(library))
        val checker = UserAgreementChecker(UserProfileRepository(database), agreements)

        assertEquals("3", checker.findAgreedUserId("u1"))
        agreements.agreeToPrivacyPolicy("u1", "2")
        assertEquals("3", checker.findAgreedUserId("u1"))
        agreements.agreeToPrivacyPolicy("u1", "3")
        assertNull(checker.findAgreedUserId("u1"))
        val stored = agreements.getPrivacyPolicyAgreements("u1").single { it.version == "3" }
        assertEquals("android", stored.source)
    }
}
