/*
 * Runs a step-by-step category questionnaire whose current step lives in the repository. Each user
 * action calls a repository mutation, rereads getState() and maps the result through updateView
 * into a screen model on viewState. Typing and option toggles edit only the current view state
 * until Next (or an auto-advancing single selection) writes them to the repository. Terminal
 * outcomes (completed, cancelled, log out) are sent as one-shot events on eventFlow rather than as
 * view state. On construction the stored state is first adjusted so the user never lands on a
 * NotStarted or Completed step.
 */
package ynab.category_wizard.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import copy.Copy as WizardCopy
import app.userstore.UserStore
import ynab.category_wizard.domain.CategoryWizardRepository
import ynab.category_wizard.domain.CompleteCategoryWizardUseCase
import ynab.category_wizard.domain.InterstitialPage2
import ynab.category_wizard.domain.LoadingPage2
import ynab.category_wizard.domain.MultiSelectPage2
import ynab.category_wizard.domain.Option
import ynab.category_wizard.domain.PreviewPage2
import ynab.category_wizard.domain.SingleFieldPage2
import ynab.category_wizard.domain.SingleSelectPage2
import ynab.category_wizard.domain.WizardState
import ynab.developer_options.data.DevOptionsRepository

/**
 * View model for the category wizard questionnaire.
 */
class CategoryWizardViewModel(
    private val repository: CategoryWizardRepository,
    private val completeCategoryWizardUseCase: CompleteCategoryWizardUseCase,
    private val userStore: UserStore,
    private val devOptionsRepository: DevOptionsRepository,
) : ViewModel() {
    /**
     * Null until the init coroutine has loaded the first step, and null again whenever the
     * repository reports NotStarted, so observers must handle a missing screen.
     */
    private val _viewState = MutableStateFlow<WizardViewState?>(null)
    val viewState: StateFlow<WizardViewState?> = _viewState.asStateFlow()

    /**
     * A default MutableSharedFlow has no replay and no buffer, so an outcome emitted while nothing
     * is collecting is dropped rather than delivered later.
     */
    private val _eventFlow = MutableSharedFlow<QuestionnaireOutcome>()
    val eventFlow: SharedFlow<QuestionnaireOutcome> = _eventFlow.asSharedFlow()

    /**
     * Runs once per view model instance; the first screen appears only after the repository has
     * been read and possibly reset, rewound or finished.
     */
    init {
        viewModelScope.launch {
            val page = adjustForInitialAndTerminalStates()
            updateView(page)
        }
    }

    /**
     * Loads data from the repository and the current [step] to update the state flow
     */
    private suspend fun updateView(step: WizardState, transitionDelayInMillis: Int? = null, transition: QuestionnaireViewState.Transition = QuestionnaireViewState.Transition.NONE) {
        // Reduces to "no session, or not the first page": with a signed-in user and zero elapsed
        // millis the back button is hidden, while without a user it is always shown. isFirstPage
        // is only queried when a session exists.
        val showBackNavigationButton = !hasUserSession() || (!isFirstPage() && hasUserSession())

        // Each step type becomes its own screen model; the progress fill percent is passed through
        // as a float and not rescaled.
        _viewState.value = when (step) {
            is InterstitialPage2 ->
                InterstitialViewState(
                    identifier = step.identifier,
                    progress = step.progressIndicatorFillPercent.toFloat(),
                    transitionDelayInMillis = transitionDelayInMillis,
                    transition = transition,
                    showBackNavigationButton = showBackNavigationButton,
                    showLogOutButton = hasUserSession(),
                    image = step.imageName,
                    copy = WizardCopy(step.header, step.body),
                    nextButton = ButtonViewState(text = step.nextButtonText, enabled = true)
                )

            is SingleFieldPage2 ->
                SingleFieldViewState(
                    identifier = step.identifier,
                    progress = step.progressIndicatorFillPercent.toFloat(),
                    transitionDelayInMillis = transitionDelayInMillis,
                    transition = transition,
                    showBackNavigationButton = showBackNavigationButton,
                    showLogOutButton = hasUserSession(),
                    image = step.imageName,
                    copy = WizardCopy(step.header, step.body),
                    fieldTitle = step.fieldLabel,
                    fieldHint = step.fieldPlaceholder,
                    fieldCurrentText = step.fieldValue.orEmpty(),
                    fieldMaxLength = step.fieldMaxLength.toInt(),
                    nextButton = ButtonViewState(text = step.nextButtonText, enabled = !step.fieldValue.isNullOrEmpty())
                )

            is SingleSelectPage2 -> SingleSelectViewState(
                identifier = step.identifier,
                progress = step.progressIndicatorFillPercent.toFloat(),
                transitionDelayInMillis = transitionDelayInMillis,
                transition = transition,
                showBackNavigationButton = showBackNavigationButton,
                showLogOutButton = hasUserSession(),
                image = step.imageName,
                copy = WizardCopy(step.header, step.body),
                options = step.options,
                nextButton = if (step.options.anyOptionSelected())
                    ButtonViewState(text = step.nextButtonText, enabled = true) else
                    null,
                skipButton = step.skipButtonText?.let { ButtonViewState(text = it, enabled = true) }
            )

            is MultiSelectPage2 -> MultiSelectViewState(
                identifier = step.identifier,
                progress = step.progressIndicatorFillPercent.toFloat(),
                transitionDelayInMillis = transitionDelayInMillis,
                transition = transition,
                showBackNavigationButton = showBackNavigationButton,
                showLogOutButton = hasUserSession(),
                image = step.imageName,
                copy = WizardCopy(step.header, step.body),
                options = step.options,
                nextButton = ButtonViewState(text = step.nextButtonText, enabled = step.options.anyOptionSelected()),
                skipButton = step.skipButtonText?.let { ButtonViewState(text = it, enabled = true) }
            )

            // Completion is handled in a separate coroutine so the use case and the Completed
            // event run after this call returns.
            WizardState.Completed -> {
                viewModelScope.launch {
                    completeCategoryWizardUseCase.execute()
                    _eventFlow.emit(QuestionnaireOutcome.Completed)
                }
                // Returning here leaves the previous screen in _viewState while completion runs,
                // instead of clearing it.
                return // Do not populate _viewState further
            }

            // NotStarted yields no screen; onBack turns that state into a Cancelled event before
            // it reaches here.
            WizardState.NotStarted -> null

            is LoadingPage2 -> GeneratingCategoriesViewState(
                image = step.imageName,
                copy = WizardCopy(step.header, step.body),
                durationInMilliseconds = step.timeoutMillis,
            )

            is PreviewPage2 -> PreviewCategoriesViewState(
                budgetName = step.budgetName,
                restartButton = ButtonViewState(text = step.restartButtonText, enabled = true),
                image = step.imageName,
                copy = WizardCopy(step.header, step.body),
                categories = step.categories,
                nextButton = ButtonViewState(text = step.nextButtonText, enabled = true),
                showLogOutButton = hasUserSession(),
            )
        }
    }

    /*
     * When the questionnaire is first opened (NotStarted) or closed (Completed) we apply these
     * adjustments:
     *  - If NotStarted we reset the questionnaire to its initial step
     *  - If Completed we go back one step
     * If the developer option is set, the wizard is finished right away.
     */
    private suspend fun adjustForInitialAndTerminalStates(): WizardState {
        // Order matters: NotStarted and Completed are normalised first, then the developer skip
        // option may override whatever step resulted. For example, a Completed state is stepped
        // back once, and if skipping is enabled finish() is then called and the state is reread.
        var page = repository.getState()
        if (page == WizardState.NotStarted) {
            repository.resetWizard()
            page = repository.getState()
        } else if (page == WizardState.Completed) {
            repository.goBack()
            page = repository.getState()
        }
        if (devOptionsRepository.getSkipCategoryWizard()) {
            // With the skip option set, the returned state is whatever the repository reports
            // after finish(); if that is Completed, updateView runs the completion use case
            // immediately.
            repository.finish()
            page = repository.getState()
        }
        return page
    }

    private fun List<Option>.anyOptionSelected(): Boolean = this.any { it.isSelected }

    /**
     * "First page" is inferred from elapsed time alone: a getElapsedMillis() of exactly 0 counts
     * as first.
     */
    private suspend fun isFirstPage(): Boolean = repository.getElapsedMillis() == 0L

    private fun hasUserSession() = userStore.user != null

    /**
     * Without a signed-in user, restarting cancels the whole questionnaire; with one, the screen
     * is rebuilt from the repository after dismiss().
     */
    fun onRestart() {
        viewModelScope.launch {
            repository.dismiss()
            if (!hasUserSession())
                _eventFlow.emit(QuestionnaireOutcome.Cancelled)
            else
                updateView(repository.getState())
        }
    }

    /**
     * Skipping applies no delay, unlike a typed answer on Next.
     */
    fun onSkip() {
        viewModelScope.launch {
            repository.advance()
            updateView(repository.getState(), transition = QuestionnaireViewState.Transition.NEXT)
        }
    }

    /**
     * Back is ignored on the generating and preview screens, so the user cannot step back out of
     * category generation from here.
     */
    fun onBack() {
        val currentState = _viewState.value
        if (currentState is GeneratingCategoriesViewState || currentState is PreviewCategoriesViewState)
            return
        viewModelScope.launch {
            repository.goBack()

            val state = repository.getState()
            // Going back past the first step surfaces as a Cancelled event and the current screen
            // stays as it was.
            if (state is WizardState.NotStarted) {
                _eventFlow.emit(QuestionnaireOutcome.Cancelled)
            } else
                updateView(step = state, transition = QuestionnaireViewState.Transition.BACK)
        }
    }

    /**
     * The stored text is truncated to fieldMaxLength, but the button check uses the full value; a
     * whitespace-only entry disables Next here, whereas updateView only checks for null or empty.
     * Does nothing if the current screen is not a single field.
     */
    fun onTextChanged(value: String) =
        (_viewState.value as? SingleFieldViewState)?.let { currentState ->
            _viewState.value =
                currentState.copy(
                    fieldCurrentText = value.take(currentState.fieldMaxLength),
                    nextButton = currentState.nextButton.copy(
                        enabled = value.isNotBlank()
                    )
                )
        }

    fun onLogOut() {
        viewModelScope.launch {
            _eventFlow.emit(QuestionnaireOutcome.LogOut)
        }
    }

    /**
     * Reads the latest view state so the submitted text or selection includes local edits not yet
     * in the repository.
     */
    fun onNext() {
        viewModelScope.launch {
            val delayInMillis: Int?
            val transition: QuestionnaireViewState.Transition
            when (val currentState = viewState.value) {
                is SingleFieldViewState -> {
                    transition = QuestionnaireViewState.Transition.NEXT
                    // Only typed answers get a 250 ms transition delay; every other branch
                    // advances without one.
                    delayInMillis = 250
                    repository.submitInput(currentState.fieldCurrentText)
                }

                is SingleSelectViewState -> {
                    transition = QuestionnaireViewState.Transition.NEXT
                    delayInMillis = null
                    repository.saveSelection(currentState.options.filter { it.isSelected })
                }

                is MultiSelectViewState -> {
                    transition = QuestionnaireViewState.Transition.NEXT
                    delayInMillis = null
                    repository.saveSelection(currentState.options.filter { it.isSelected })
                }

                is InterstitialViewState -> {
                    transition = QuestionnaireViewState.Transition.NEXT
                    delayInMillis = null
                    // The interstitial, generating, preview and null branches all call
                    // resetWizard() before rereading the state.
                    repository.resetWizard()
                }

                is GeneratingCategoriesViewState -> {
                    transition = QuestionnaireViewState.Transition.NEXT
                    delayInMillis = null
                    repository.resetWizard()
                }

                is PreviewCategoriesViewState -> {
                    transition = QuestionnaireViewState.Transition.NEXT
                    delayInMillis = null
                    repository.resetWizard()
                }

                null -> {
                    transition = QuestionnaireViewState.Transition.NEXT
                    delayInMillis = null
                    repository.resetWizard()
                }
            }

            // The next screen is always built from the repository's state after the mutation,
            // never derived locally.
            updateView(
                step = repository.getState(),
                transitionDelayInMillis = delayInMillis,
                transition = transition
            )
        }
    }

    fun onOptionSelected(optionId: String) {
        // Plain let runs even when the state is null; that case falls to the empty else branch.
        _viewState.value.let { currentState ->
            when (currentState) {
                is SingleSelectViewState -> {
                    // Tapping the selected option clears it, and tapping another selects it while
                    // clearing the rest, so at most one option is ever selected.
                    val updatedOptions = currentState.options.map { option ->
                        if (option.id == optionId) option.copy(isSelected = !option.isSelected)
                        else option.copy(isSelected = false) // Ensures only one option is selected
                    }
                    // The next button is removed at once; a selection auto-advances, so a Next
                    // button would only allow a duplicate submit.
                    _viewState.value = currentState.copy(
                        options = updatedOptions,
                        nextButton = null
                    )
                    // If the tap cleared the only selection, nothing is saved and the screen stays
                    // with no option selected and no Next button.
                    if (updatedOptions.anyOptionSelected()) {
                        viewModelScope.launch {
                            repository.saveSelection(updatedOptions.filter { it.isSelected })
                            // Advances automatically after a 250 ms delay, the same delay used
                            // after typed input.
                            updateView(
                                step = repository.getState(),
                                transitionDelayInMillis = 250,
                                transition = QuestionnaireViewState.Transition.NEXT
                            )
                        }
                    }
                }

                is MultiSelectViewState -> {
                    // Multi-select toggles only the tapped option and leaves the others unchanged;
                    // nothing is saved until onNext.
                    val updatedOptions = currentState.options.map { option ->
                        if (option.id == optionId) option.copy(isSelected = !option.isSelected)
                        else option
                    }
                    // Next stays visible but is enabled only while at least one option is
                    // selected; for example, deselecting the last checked option disables it.
                    _viewState.value = currentState.copy(
                        options = updatedOptions,
                        nextButton = currentState.nextButton.copy(enabled = updatedOptions.anyOptionSelected())
                    )
                }

                else -> { }
            }
        }
    }
}
