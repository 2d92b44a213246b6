package ynab.overview.tabs.budget.targets

import com.eclipsesource.v8.V8
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ynab.app.category.CategoryFixture
import ynab.sharedlibrary.v8.SubCategoryEditor
import ynab.sharedlibrary.v8.TargetConfiguration
import ynab.sharedlibrary.v8.TargetCustomCadence
import ynab.sharedlibrary.v8.TargetDayOfWeek
import ynab.sharedlibrary.v8.TargetFrequency
import ynab.sharedlibrary.v8.TargetFrequency.Custom
import ynab.sharedlibrary.v8.TargetFrequency.Monthly
import ynab.sharedlibrary.v8.TargetNextPeriodBehavior
import ynab.sharedlibrary.v8.TargetNextPeriodBehavior.HaveBalance
import ynab.sharedlibrary.v8.TargetNextPeriodBehavior.RefillUpTo
import ynab.sharedlibrary.v8.TargetNextPeriodBehavior.SetAside
import ynab.sharedlibrary.v8.ValidationErrorCollection

/** The target arithmetic of the month calculation and the target configuration's rules, through the library's calls. */
@RunWith(RobolectricTestRunner::class)
class TargetRulesTest {

    private val thisMonth = YearMonth.now()
    private val lastMonth = thisMonth.minusMonths(1)
    private val library get() = CategoryFixture.sharedLibrary
    private val db get() = library.database

    private fun <T> js(block: suspend (V8) -> T): T = runBlocking { withContext(library.jsDispatcher) { block(library.awaitInitializedV8()) } }

    private fun configuration(frequency: TargetFrequency, behavior: TargetNextPeriodBehavior, amount: Long, date: LocalDate? = null,
        day: TargetDayOfWeek? = null, cadence: TargetCustomCadence? = null, every: Long? = null) =
        TargetConfiguration(frequency, amount, date, behavior, day, null, cadence, every)

    /** Sets [category]'s target from [from] on and saves it. */
    private fun save(category: String, target: TargetConfiguration, from: YearMonth = lastMonth): ValidationErrorCollection = js { v8 ->
        SubCategoryEditor.createInstance(v8, category).run {
            createOrUpdateTargetByConfigurationComponents(target.frequency, target.targetNextPeriodBehavior, target.amount, target.targetDate,
                target.dayOfWeek, target.dayOfMonth, target.customCadence, target.customCadenceFrequency, from.atDay(1))
            saveChanges()
        }
    }

    /** Last month and this month's rows with [lastAssigned] / [assigned] to each category, worked out. */
    private fun months(lastAssigned: Long, assigned: Long) {
        runBlocking { library.ensureDataForMonthExists(lastMonth) }
        db.execSQL("UPDATE MonthlySubCategoryBudgets SET budgeted = CASE month WHEN ? THEN ? ELSE ? END",
            arrayOf(lastMonth.atDay(1).toString(), lastAssigned, assigned))
    }

    private fun calculate() {
        db.execSQL("INSERT OR IGNORE INTO CalculationQueue SELECT DISTINCT budgetVersionId, month FROM MonthlyBudgets")
        runBlocking { library.calculateAndRefresh() }
    }

    /** This month's goalTarget, goalUnderFunded and goalPercentageComplete of [category]. */
    private fun figures(category: String = "sc-rent") = listOf("goalTarget", "goalUnderFunded", "goalPercentageComplete")
        .map { Targets.figure(it, thisMonth.atDay(1).toString(), category) }

    @Test
    fun aRefillCountsTheMoneyBroughtInWhileASetAsideCountsOnlyWhatIsAssigned() {
        CategoryFixture.signIn()
        months(lastAssigned = 30_000, assigned = 50_000)
        save("sc-rent", configuration(Monthly, RefillUpTo, 100_000))
        save("sc-power", configuration(Monthly, SetAside, 100_000))
        calculate()
        assertEquals(listOf(70_000L, 20_000L, 80L), figures("sc-rent"))
        assertEquals(listOf(100_000L, 50_000L, 50L), figures("sc-power"))
    }

    @Test
    fun aWeeklyTargetNeedsItsAmountForEachOfTheMonthsWeekdays() {
        CategoryFixture.signIn()
        save("sc-rent", configuration(TargetFrequency.Weekly, SetAside, 25_000, day = TargetDayOfWeek.Friday))
        calculate()
        val fridays = (1..thisMonth.lengthOfMonth()).count { thisMonth.atDay(it).dayOfWeek == DayOfWeek.FRIDAY }
        assertEquals(listOf(25_000L * fridays, 25_000L * fridays, 0L), figures())
    }

    /** What is left of the period's amount over the months to its due month, this one counted, rounded up to the cent. */
    @Test
    fun aYearlyTargetSpreadsWhatIsStillNeededOverTheMonthsToItsDueDate() {
        CategoryFixture.signIn()
        months(lastAssigned = 200_000, assigned = 0)
        save("sc-rent", configuration(TargetFrequency.Yearly, SetAside, 1_200_000, date = thisMonth.plusMonths(5).atDay(1)))
        calculate()
        assertEquals(listOf(166_670L, 166_670L, 16L), figures())
    }

    @Test
    fun aBalanceTargetCountsTheBalanceLeftAfterSpending() {
        CategoryFixture.signIn(rentSpent = 20_000)
        months(lastAssigned = 100_000, assigned = 0)
        save("sc-rent", configuration(Custom, HaveBalance, 500_000))
        calculate()
        assertEquals(listOf(420_000L, 420_000L, 16L), figures())
    }

    /** Each frequency's columns read back as the configuration that was saved. */
    @Test
    fun savedConfigurationsReadBackAsTheyWereSet() {
        CategoryFixture.signIn()
        val due = thisMonth.plusMonths(2).atDay(1)
        listOf(
            configuration(TargetFrequency.Weekly, RefillUpTo, 10_000, day = TargetDayOfWeek.Monday),
            TargetConfiguration(Monthly, 20_000, null, SetAside, null, 15, null, null),
            configuration(TargetFrequency.Yearly, RefillUpTo, 30_000, date = due),
            configuration(Custom, SetAside, 40_000, date = due, cadence = TargetCustomCadence.Monthly, every = 3),
            configuration(Custom, RefillUpTo, 50_000, date = due),
            configuration(Custom, HaveBalance, 60_000, date = due),
        ).forEach { target ->
            assertTrue(!save("sc-rent", target).hasErrors)
            assertEquals(target, js { v8 -> SubCategoryEditor.createInstance(v8, "sc-rent").getCurrentTargetConfiguration() })
        }
    }

    /** Saving refuses an amount that is not above zero; components the editors never send are refused outright. */
    @Test
    fun targetConfigurationsThatCannotBeSavedAreRefused() {
        CategoryFixture.signIn()
        assertTrue(save("sc-rent", configuration(Monthly, SetAside, 0)).hasErrors)
        assertEquals(null, Targets.stored()[0])
        listOf(
            configuration(TargetFrequency.Weekly, SetAside, 10_000),
            configuration(TargetFrequency.Yearly, SetAside, 10_000),
            configuration(Monthly, HaveBalance, 10_000),
            configuration(Custom, SetAside, 10_000, date = thisMonth.atDay(1), cadence = TargetCustomCadence.Yearly, every = 3),
        ).forEach { target ->
            assertTrue(target.toString(), runCatching { save("sc-rent", target) }.isFailure)
        }
        assertEquals(null, Targets.stored()[0])
    }
}
