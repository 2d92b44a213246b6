/*
 * Logs analytics for the add-accounts introduction and maps screen actions to effects for the
 * fragment. The viewed event is logged once, when the view model is created. Each handled action
 * then logs its own event. Close and completion also emit an effect from viewModelScope.
 */
package ynab.guidance.addAccountsIntroduction

import app.analytics.AnalyticsTracker
import app.analytics2.AnalyticsEvent
import app.analytics2.DisplayOption
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

@HiltViewModel
internal class AddAccountsIntroductionViewModel @Inject constructor(
    private val analytics: AnalyticsTracker,
) : ViewModel() {
    /**
     * There is no replay or buffer, so an effect emitted while nothing collects is dropped, and
     * emit suspends until the current collectors receive it.
     */
    private val events = MutableSharedFlow<AddAccountsIntroductionEffect>()
    val effects = events.asSharedFlow()

    init {
        analytics.logEvent2(AnalyticsEvent.ViewedAddAccountsIntro)
    }

    fun handle(action: AddAccountsIntroductionAction) {
        when (action) {
            AddAccountsIntroductionAction.BackPressed, AddAccountsIntroductionAction.CloseTapped -> {
                analytics.logEvent2(AnalyticsEvent.ClosedAddAccountIntro)
                viewModelScope.launch { events.emit(AddAccountsIntroductionEffect.CancelAddAccountsIntro) }
            }

            AddAccountsIntroductionAction.LetsGoTapped -> {
                analytics.logEvent2(AnalyticsEvent.CompletedAddAccountIntro)
                viewModelScope.launch { events.emit(AddAccountsIntroductionEffect.CompleteAddAccountsIntro) }
            }

            // This only logs analytics: expanding the information box emits no effect and leaves
            // the screen in place.
            AddAccountsIntroductionAction.InformationBoxExpanded -> {
                analytics.logEvent2(
                    AnalyticsEvent.ClickedExpandableTextCard(DisplayOption.ScreenId.AddAccountsIntro),
                )
            }
        }
    }
}
