/*
 * Turns the repository's age-of-money data and a user-selected month into a single view state for
 * the details screen. The selection lives in a `MutableStateFlow` seeded with the clock's current
 * month and is combined with the non-null repository state. The result is shared eagerly in
 * `viewModelScope` and starts as `Loading`. `onAction` only writes the selection, and the combine
 * re-clamps that selection and rebuilds the state.
 */
package ynab.overview.tabs.reflect.features.ageofmoney

import androidx.lifecycle.viewModelScope
import java.time.Clock
import java.time.YearMonth
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import ynab.overview.tabs.reflect.ReflectionsRepository
import ynab.shared_library_ui.BaseViewModel

class AgeOfMoneyDetailsViewModel(
    private val repository: ReflectionsRepository,
    clock: Clock,
) : BaseViewModel<AgeOfMoneyViewState>() {

    private val selectedMonth = MutableStateFlow(YearMonth.now(clock))

    val viewState: StateFlow<AgeOfMoneyViewState> =
        combine(
            repository.ageOfMoneyState.filterNotNull(),
            selectedMonth,
        ) { ageOfMoneyState, month ->
            if (ageOfMoneyState.months.isNotEmpty()) {
                // Keep the selected month within the months that have data.
                val selectableRange = ageOfMoneyState.months.first().month.rangeTo(
                    ageOfMoneyState.months.last().month,
                )
                // With data for July to September, a selection of December becomes September and a
                // selection of May becomes July.
                val selected = month.coerceIn(selectableRange)
                // Writing the clamped value back re-emits the selection once, then settles,
                // because `StateFlow` ignores an equal value.
                selectedMonth.value = selected

                AgeOfMoneyViewState.DataAvailable.create(
                    ageOfMoneyState.months,
                    YearMonth.now(clock),
                    selected,
                )
            } else {
                // An empty month list leaves the stored selection unclamped.
                AgeOfMoneyViewState.NoDataAvailable
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, AgeOfMoneyViewState.Loading)

    fun onAction(action: AgeOfMoneyAction) {
        when (action) {
            is AgeOfMoneyAction.SelectMonth -> {
                // The month is stored as given, and clamping to the available range happens in the
                // combine.
                selectedMonth.value = action.month
            }
        }
    }
}
