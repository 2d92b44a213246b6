package ynab.app.inappreview

import android.content.Context
import android.net.Uri
import app.analytics.AnalyticsTracker
import app.triggers.Trigger
import com.google.gson.Gson
import io.requery.android.database.sqlite.SQLiteDatabase
import java.lang.reflect.Proxy
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ynab.app.inappreview.checks.BudgetHasHealthyAmountOfHistoryCheck
import ynab.app.inappreview.checks.BudgetHasOverAssignmentCheck
import ynab.app.inappreview.checks.BudgetHasRecentActivityCheck
import ynab.app.inappreview.checks.GetAccountTypeAndBalanceCheck
import ynab.app.inappreview.checks.HighestInflowFromPrevious60DaysCheck
import ynab.app.inappreview.checks.UserHasDirectImportErrorCheck
import ynab.app.usecases.GetOverspentCategoryCountUseCase
import ynab.overview.tabs.reports.individual.ageofmoney.data.GetAgeOfMoneyUseCase
import ynab.sharedlibrary.v8.Config as LibraryConfig
import ynab.sharedlibrary.v8.V8SharedLibrary

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ShouldRequestReviewUseCaseTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val now = System.currentTimeMillis()
    private val clock = Clock.fixed(Instant.ofEpochMilli(now), ZoneOffset.UTC)
    private val store = SharedPreferencesReviewRequestStore(context.getSharedPreferences("inAppReview", Context.MODE_PRIVATE))
    private val db = SQLiteDatabase.create(null).apply {
        execSQL("CREATE TABLE Transactions (budgetVersionId TEXT, amount INTEGER, isTombstone INTEGER, date INTEGER)")
    }

    private fun useCase(): ShouldRequestReviewUseCase {
        val io = Dispatchers.Unconfined
        val analytics = Proxy.newProxyInstance(AnalyticsTracker::class.java.classLoader, arrayOf(AnalyticsTracker::class.java)) { _, _, _ -> null }
            as AnalyticsTracker
        val library = V8SharedLibrary(context, Uri.parse("https://localhost"), OkHttpClient(), LibraryConfig.DEFAULT, analytics, clock, Gson())
        return ShouldRequestReviewUseCase(241301, BudgetHasHealthyAmountOfHistoryCheck("b1", db, io),
            BudgetHasOverAssignmentCheck("b1", clock, db, io), BudgetHasRecentActivityCheck("b1", db, io), clock,
            GetAccountTypeAndBalanceCheck("b1", db, io), GetAgeOfMoneyUseCase("b1", db, io),
            GetOverspentCategoryCountUseCase("b1", clock, db, io), HighestInflowFromPrevious60DaysCheck("b1", db, io), store,
            UserHasDirectImportErrorCheck(library))
    }

    private fun daysAgo(days: Long) = now - TimeUnit.DAYS.toMillis(days)

    @Test
    fun reviewIsAskedAtMostOncePerAppVersionAndNotWithin15DaysOfTheLastRequest() = runBlocking {
        store.setLastRequestAppVersionCode(241301)
        assertFalse(useCase().execute(Trigger.MemberInvited))

        store.setLastRequestTimeMs(daysAgo(10))
        assertTrue(useCase().wasRequestedRecently())
        store.setLastRequestTimeMs(daysAgo(16))
        assertFalse(useCase().wasRequestedRecently())
    }

    @Test
    fun onlyANewImmediateIncomeInflowReachingThe60DayHighIsSubstantial() = runBlocking {
        listOf(
            arrayOf("b1", 50_000L, 0, daysAgo(20)),
            arrayOf("b1", 90_000L, 1, daysAgo(5)), // deleted
            arrayOf("b1", 200_000L, 0, daysAgo(90)), // older than 60 days
            arrayOf("b2", 999_000L, 0, daysAgo(1)), // another budget
        ).forEach { db.execSQL("INSERT INTO Transactions VALUES (?, ?, ?, ?)", it) }
        val useCase = useCase()
        fun details(amount: Long, isNew: Boolean = true, transfer: Boolean = false, category: String = "Category/__ImmediateIncome__") =
            Trigger.TxnSaved.TxnDetails(isNew, amount, transfer, category, "acct", if (transfer) "other" else null)

        assertEquals(listOf(true, false, false, false, false), listOf(
            details(50_000), details(49_999), details(60_000, isNew = false), details(60_000, transfer = true),
            details(60_000, category = "Category/Groceries"),
        ).map { useCase.txnIsASubstantialNewInflow(it) })
    }
}
