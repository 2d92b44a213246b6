package ynab.overview.tabs.reports.individual.ageofmoney.data

import io.requery.android.database.sqlite.SQLiteDatabase
import java.time.YearMonth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GetAgeOfMoneyUseCaseTest {
    @Test
    fun monthsWithoutAnAgeBorrowTheLastKnownOneAndEarlierEmptyMonthsAreDropped() = runBlocking {
        val db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE MonthlyBudgets (budgetVersionId TEXT, month TEXT, ageOfMoney INTEGER, isTombstone INTEGER)")
        listOf(
            arrayOf("b1", "2023-12-01", null, 0),
            arrayOf("b1", "2024-01-01", 20, 0),
            arrayOf("b1", "2024-02-01", null, 0),
            arrayOf("b1", "2024-03-01", 35, 0),
            arrayOf("b1", "2024-02-01", 99, 1),
            arrayOf("b2", "2024-02-01", 50, 0),
        ).forEach { db.execSQL("INSERT INTO MonthlyBudgets VALUES (?, ?, ?, ?)", it) }
        val useCase = GetAgeOfMoneyUseCase("b1", db, Dispatchers.Unconfined)

        assertEquals(
            listOf(AgeOfMoneyEntry(YearMonth.of(2024, 1), 20), AgeOfMoneyEntry(YearMonth.of(2024, 2), 20), AgeOfMoneyEntry(YearMonth.of(2024, 3), 35)),
            useCase.execute(GetAgeOfMoneyUseCase.RequestType.AllMonths),
        )
        assertEquals(
            listOf(AgeOfMoneyEntry(YearMonth.of(2024, 2), 20)),
            useCase.execute(GetAgeOfMoneyUseCase.RequestType.ForMonth(YearMonth.of(2024, 2))),
        )
    }
}
