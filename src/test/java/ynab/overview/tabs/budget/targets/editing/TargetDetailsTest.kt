package ynab.overview.tabs.budget.targets.editing

import android.os.Parcel
import app.currency.CurrencyFormat
import app.currency.CurrencyFormatter
import java.time.LocalDate
import java.time.YearMonth
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ynab.app.date.DateRange
import ynab.overview.tabs.budget.targets.editing.edittarget.EditTargetViewState
import ynab.overview.tabs.budget.targets.editing.edittarget.EditTargetViewState.ButtonViewState
import ynab.sharedlibrary.v8.TargetCustomCadence
import ynab.sharedlibrary.v8.TargetDayOfWeek
import ynab.sharedlibrary.v8.TargetFrequency
import ynab.sharedlibrary.v8.TargetNextPeriodBehavior
import ynab.time.MonthRange

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TargetDetailsTest {
    private val monthly = TargetDetails(
        TargetFrequency.Monthly, 50_000, null, TargetNextPeriodBehavior.SetAside, null, DayOfMonth.Last, null,
    )

    private fun buttonFor(initial: TargetDetails, details: TargetDetails, changed: Boolean) = EditTargetViewState.create(
        "Rent", initial, details, changed,
        CurrencyFormatter(CurrencyFormat("USD", "", 2, ".", true, ",", "$", true)),
        DateRange(LocalDate.of(2025, 1, 1), LocalDate.of(2030, 1, 1)),
        MonthRange(YearMonth.of(2025, 1), YearMonth.of(2030, 1)),
        deletionAllowed = true,
    ).buttonViewState

    @Test
    fun anUnchangedTargetCanBeDeletedAndANewOneNeedsAnAmountToSave() {
        assertEquals(ButtonViewState.Delete, buttonFor(monthly, monthly, changed = false))
        assertEquals(ButtonViewState.Save(true), buttonFor(monthly, monthly.copy(amount = 60_000), changed = true))
        val none = monthly.copy(amount = 0)
        assertEquals(ButtonViewState.Save(false), buttonFor(none, none, changed = false))
    }

    @Test
    fun detailsSurviveTheParcelBetweenTheTargetScreens() {
        val custom = monthly.copy(
            frequency = TargetFrequency.Custom, targetDate = LocalDate.of(2026, 3, 1), dayOfWeek = TargetDayOfWeek.Friday,
            dayOfMonth = DayOfMonth.Specific(15), cadenceData = CadenceData(TargetCustomCadence.Monthly, 3),
        )
        for (details in listOf(monthly, custom)) {
            val parcel = Parcel.obtain()
            details.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            assertEquals(details, TargetDetails.CREATOR.createFromParcel(parcel))
        }
    }
}
