/*
 * Drives the startup screen by merging the shared library's canProceed and startState flows with
 * the test options into one proceed decision. Along the way it mirrors the library's progress into
 * a StartViewState and emits one-shot ErrorDialogAction events. The proceeded flag is shared by
 * the combine pipeline, the retry path and proceed, and it keeps Proceed from being sent twice.
 */
package ynab.app.start

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ynab.app.UserSessionManager
import ynab.app.application.BudgetSwitcher
import ynab.app.contact.HelpRequestMetaDataFactory
import ynab.app.usecases.DeviceIdReader
import ynab.sharedlibrary.v8.V8SharedLibrary
import ynab.utils.EmailMessage

class StartViewModel(
    private val sharedLibrary: V8SharedLibrary,
    private val helpRequestMetaDataFactory: HelpRequestMetaDataFactory,
    private val getDatabaseDeviceId: DeviceIdReader,
    private val userData: UserSessionManager,
    private val budgetSwitcher: BudgetSwitcher,
    private val testPrepService: StartDependencies,
) : ViewModel() {

    /**
     * Set once Proceed has been sent. The Ready branch, the outer combine and proceed all check
     * it.
     */
    private var proceeded: Boolean = false
    private val mutableState = MutableStateFlow<StartViewState>(StartViewState.Launching)
    val state: StateFlow<StartViewState> = mutableState.asStateFlow()

    /**
     * Buffered so sends do not wait for a collector; receiveAsFlow hands each event to only one
     * collector.
     */
    private val eventChannel = Channel<ErrorDialogAction>(Channel.BUFFERED)
    val events: Flow<ErrorDialogAction> = eventChannel.receiveAsFlow()
    private val testOptions = MutableStateFlow<TestOptions?>(null)

    init {
        // The inner combine reduces the two library flows to a Boolean. The outer one waits for
        // non-null test options, so nothing proceeds while testOptions is still null.
        combine(
            combine(sharedLibrary.canProceed, sharedLibrary.startState) { canProceed, startState ->
                when (canProceed) {
                    // When the library can proceed, only an Error start state blocks, and the view
                    // state is left as it was.
                    true -> when (startState) {
                        is V8SharedLibrary.StartState.Error -> false
                        else -> true
                    }

                    false -> {
                        // Upgrading is the default while the library cannot proceed. The branches
                        // below overwrite it, so Sleep and Loading show Launching and Ready keeps
                        // Upgrading.
                        mutableState.value = StartViewState.Upgrading
                        when (startState) {
                            is V8SharedLibrary.StartState.Sleep -> {
                                mutableState.value = StartViewState.Launching
                                false
                            }

                            is V8SharedLibrary.StartState.Loading -> {
                                mutableState.value = StartViewState.Launching
                                false
                            }

                            is V8SharedLibrary.StartState.Upgrading -> {
                                mutableState.value = StartViewState.Upgrading
                                false
                            }

                            is V8SharedLibrary.StartState.Ready -> {
                                // Ready is the only state here that can allow proceeding, and only
                                // before Proceed was sent.
                                !proceeded
                            }

                            is V8SharedLibrary.StartState.Error -> {
                                mutableState.value = toStartViewState(startState.error)
                                false
                            }
                        }
                    }
                }
            },
            testOptions,
        ) { canProceed: Boolean, testOptions: TestOptions? ->
            val allSettingsSupplied = testOptions != null
            // Example: if canProceed is true but handleTestOptions has not run, this is false.
            // Once options arrive, combine re-emits and proceed runs.
            val shouldProceed = canProceed && allSettingsSupplied && !proceeded

            if (shouldProceed) {
                proceed()
            }
        }.launchIn(viewModelScope)
    }

    private fun handleDismissedErrorDialog() {
        viewModelScope.launch {
            // Dismissing the error dialog always asks the screen to terminate the app.
            eventChannel.send(ErrorDialogAction.TerminateApp)
        }
    }

    private fun handlePressedHelpButton() {
        viewModelScope.launch {
            // trimMargin strips each line up to its leading bar. The device metadata entries are
            // joined with CRLF, one per line.
            val body = (
                """
                |Hi, Ledgerly Support!
                | 
                |Something went wrong upgrading my budget, and I can't use the Ledgerly Android app. Can you help?
                |
                |${helpRequestMetaDataFactory.buildDeviceMetadata(
                    activeBudget = null,
                    getDatabaseDeviceId.getDeviceId(),
                ).entries.joinToString("\r\n")}
                """
                ).trimMargin()

            eventChannel.send(
                ErrorDialogAction.GetHelp(
                    EmailMessage(
                        recipient = "help@ledgerly.example",
                        subject = "Ledgerly Android startup error",
                        body = body,
                    ),
                ),
            )
        }
    }

    private fun handlePressedRetryButton() {
        viewModelScope.launch {
            mutableState.value = StartViewState.Upgrading
            delay(250)

            try {
                sharedLibrary.migrateDataForCurrentUser()

                // The stored budget is reactivated in both the library and the switcher only when
                // its id is non-null and not blank.
                userData.budgetVersionId?.takeIf { it.isNotBlank() }?.let { budgetVersionId ->
                    sharedLibrary.setActiveBudget(budgetVersionId)
                    budgetSwitcher.activate(budgetVersionId)
                }

                proceed()
            } catch (t: Throwable) {
                // Cancellation is rethrown so the coroutine stops instead of showing an upgrade
                // error; any other failure becomes a failed view state.
                if (t is CancellationException) throw t
                mutableState.value = toStartViewState(t)
            }
        }
    }

    private suspend fun proceed() {
        // Proceed is sent before the flag is set.
        if (proceeded == false) {
            eventChannel.send(ErrorDialogAction.Proceed)
            proceeded = true
        }
    }

    fun onAction(action: StartAction) {
        when (action) {
            StartAction.DismissedErrorDialog -> handleDismissedErrorDialog()
            StartAction.PressedHelpButton -> handlePressedHelpButton()
            StartAction.PressedRetryButton -> handlePressedRetryButton()
        }
    }

    fun handleTestOptions(options: TestOptions?) {
        viewModelScope.launch {
            // A null argument is stored as TestOptions.None, so any call, even with null, lets the
            // startup combine proceed.
            testOptions.value = options ?: TestOptions.None
        }
    }
}
