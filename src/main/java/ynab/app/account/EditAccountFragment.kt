/*
 * Shows an account editing screen whose content comes entirely from the view model's state: a list
 * of sections, each with an optional header, a list of item view states and an optional footer,
 * which renderSectionState turns into Compose rows. Every user edit goes straight back to the view
 * model through a setter keyed by the item's identifier. Navigation requests come back as one-off
 * events handled in collectSideEffects. The save menu item, the toolbar home button and the system
 * back button all delegate to the view model. The menuItem field is shared: the menu provider
 * assigns it and renderScreen toggles its visibility.
 */
package ynab.app.account

import app.ui.insetcolumn.YnabInsetColumn
import dagger.hilt.android.AndroidEntryPoint
import app.keys.AppColors
import app.keys.TextStyles
import app.alertdialogs.AlertLabelsDialog
import app.currency.CurrencyFormatter
import compose.composeView as composeContent
import ynab.app.R
import ynab.app.edit.CategoryChooserActivity
import ynab.app.edit.CategoryChooserFragment
import ynab.app.edit.SelectableCategory
import ynab.app.help.HelpActivity
import ynab.app.web.AccountWidgetActivity
import ynab.lifecycle.collectInFragment
import ynab.shared_library_ui.compose.viewstates.AlertCard
import ynab.shared_library_ui.compose.viewstates.AlertDialog
import ynab.shared_library_ui.compose.viewstates.HeaderLabel
import ynab.shared_library_ui.compose.viewstates.LabelView as Label
import ynab.app.util.toAndroidAlertLabels
import ynab.sharedlibrary.v8.ButtonViewState
import ynab.sharedlibrary.v8.CurrencyAmountEntryViewState
import ynab.sharedlibrary.v8.HeaderLabelViewState
import ynab.sharedlibrary.v8.LabelValueActionViewState
import ynab.sharedlibrary.v8.LabelViewState
import ynab.sharedlibrary.v8.MultiLineTextEntryViewState
import ynab.sharedlibrary.v8.NumberEntryViewState
import ynab.sharedlibrary.v8.SelectionHelpLinkViewState
import ynab.sharedlibrary.v8.SelectionItemViewState
import ynab.sharedlibrary.v8.SingleLineTextEntryViewState
import ynab.sharedlibrary.v8.ToggleableCurrencyAmountEntryViewState
import ynab.sharedlibrary.v8.ViewState
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor
import ynab.sharedlibrary.v8.ViewStateModelType
import ynab.ui_utils.addFragmentMenuProvider
import ynab.uicomponents.rows.LabeledField as ActionRow
import ynab.uicomponents.rows.actionRow as SelectionRow
import ynab.uicomponents.rows.textFieldRow as TextFieldRow
import ynab.uicomponents.rows.AmountField as ToggleRow
import ynab.uicomponents.util.AmountVisualTransformation
import ynab.uicomponents.util.DecimalInputFilter
import ynab.uicomponents.util.IndicationRippleProvider
import ynab.uicomponents.util.PercentVisualTransformation
import ynab.uicomponents.util.YnabDivider
import ynab.uicomponents.util.onFocusSelectAll
import ynab.uicomponents.viewmodels.assistedViewModel
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.core.content.IntentCompat
import androidx.core.view.MenuProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import java.time.YearMonth
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class EditAccountFragment : Hilt_EditAccountFragment() {
    @Inject lateinit var viewModelFactory : EditAccountViewModelFactory
    /**
     * This is a provider rather than a formatter; each call site invokes it to get the
     * CurrencyFormatter it formats and filters with.
     */
    @Inject lateinit var amountFormatter : () -> CurrencyFormatter
    @Inject lateinit var accountWidgetLauncher : AccountWidgetActivity.WidgetIntentBuilder

    /**
     * Holds the save item created in onCreateMenu and stays null until the menu has been built, so
     * visibility updates made before that are skipped by the safe call.
     */
    private var menuItem : MenuItem? = null

    /**
     * Registered in a property initializer because activity result launchers have to be registered
     * before the fragment is created; results from the category chooser arrive in
     * onCategorySelected.
     */
    private val resultLauncher : ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onCategorySelected(result)
        }

    private val args by navArgs<EditAccountFragmentArgs>()

    /**
     * The view model is built with the account id from the navigation arguments, so one instance
     * serves one account.
     */
    private val viewModel : EditAccountViewModel by assistedViewModel {
        viewModelFactory.createViewModel(args.accountId)
    }

    @Composable
    private fun renderLoading() {
        // Shown while the state has no sections yet; it fills the screen and centres the spinner.
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = colorResource(AppColors.accent))
        }
    }

    @Composable
    private fun renderScrollableContent(verticalScrollState: ScrollState, state: AccountState) {
        Column(
            Modifier
                .fillMaxHeight()
                .background(colorResource(AppColors.background))
                .verticalScroll(verticalScrollState)
                .padding(bottom = 16.dp),
        ) {
            // Each section is destructured by position into header, items and footer.
            state.data.forEachIndexed { index, section ->
                val (header, sectionStates, footer) = section

                header?.let { header -> renderSectionState(header) }

                // Only the last section gets 24dp of extra space above its items, and only in EDIT
                // mode; in other screen states the sections stack without it.
                if (index == state.data.lastIndex && state.screenState == ScreenState.EDIT) {
                    Spacer(Modifier.height(24.dp))
                }

                YnabInsetColumn {
                    sectionStates.forEachIndexed { itemIndex, sectionState ->
                        renderSectionState(sectionState)
                        if (itemIndex != sectionStates.lastIndex) {
                            YnabDivider(Modifier.padding(start = 16.dp))
                        }
                    }
                }

                footer?.let { footer -> renderSectionState(footer) }
            }
        }
    }

    @Composable
    private fun renderSectionState(sectionState: ViewState) {
        when (sectionState) {
            is HeaderLabelViewState ->
                HeaderLabel(
                    viewState = sectionState,
                    modifier = Modifier.padding(start = 16.dp, top = 8.dp),
                    color = colorResource(AppColors.textPrimary),
                    textStyle = TextStyles.header,
                )

            is SingleLineTextEntryViewState -> {
                // The full TextFieldValue is held locally so cursor and selection survive
                // recomposition; only the plain text is sent to the view model.
                var singleLineTextFieldState by remember {
                    mutableStateOf(TextFieldValue(sectionState.text))
                }
                // Each keystroke reaches the view model at once through the setter, keyed by the
                // item's identifier.
                TextFieldRow(
                    value = singleLineTextFieldState,
                    hint = sectionState.placeholder.orEmpty(),
                    onValueChange = { newText ->
                        singleLineTextFieldState = newText
                        viewModel.setSingleLineTextState(sectionState.identifier, newText.text)
                    },
                    singleLine = true,
                )
            }

            is MultiLineTextEntryViewState -> {
                var multiLineTextFieldState by remember {
                    mutableStateOf(TextFieldValue(sectionState.text))
                }
                TextFieldRow(
                    value = multiLineTextFieldState,
                    hint = sectionState.placeholder.orEmpty(),
                    onValueChange = { newText ->
                        multiLineTextFieldState = newText
                        viewModel.setMultiLineTextState(sectionState.identifier, newText.text)
                    },
                    singleLine = false,
                )
            }

            is ToggleableCurrencyAmountEntryViewState -> {
                // The initial text is the stored amount divided by 1000 and rounded up to the
                // formatter's decimal places; for example, 12345 with two places becomes "12.35".
                val toggleableCurrencyAmountState = remember {
                    mutableStateOf(TextFieldValue(formatAmount(sectionState.themedAmount.amount)))
                }
                // The sign toggle is tracked locally and also passed with every text change, so
                // setBalanceState receives the toggle value that was current when the text was
                // typed.
                var toggle by remember { mutableStateOf(sectionState.isOn) }
                ToggleRow(
                    text = toggleableCurrencyAmountState.value,
                    hint = "",
                    isPositive = toggle,
                    amountFormatter = amountFormatter(),
                    onValueChange = { newText ->
                        toggleableCurrencyAmountState.value = newText
                        viewModel.setBalanceState(sectionState.identifier, newText.text, toggle)
                    },
                    onCheckedChange = { newToggle ->
                        toggle = newToggle
                        viewModel.setBalanceToggleState(sectionState.identifier, newToggle)
                    },
                    modifier = Modifier
                        .onFocusSelectAll(toggleableCurrencyAmountState)
                        .fillWithZeroWhenEmpty(toggleableCurrencyAmountState),
                )
            }

            is LabelViewState -> {
                // Plain labels render as secondary body text. Any other label type becomes a row
                // with null for onClick, showing only its text.
                if (sectionState.type == ViewStateModelType.Label) {
                    Label(
                        viewState = sectionState,
                        modifier = Modifier.padding(horizontal = 16.dp),
                        color = colorResource(AppColors.textSecondary),
                        textStyle = TextStyles.body,
                    )
                } else {
                    ActionRow(
                        label = sectionState.text,
                        onClick = null,
                        labelColor = colorResource(AppColors.textPrimary),
                    )
                }
            }

            is LabelValueActionViewState ->
                ActionRow(
                    label = sectionState.label,
                    value = sectionState.value,
                    onClick = { viewModel.onClick(sectionState.identifier, sectionState.actionDescriptor) },
                )

            is CurrencyAmountEntryViewState -> {
                // CEILING rounds negative amounts toward zero, so -12345 with two places becomes
                // "-12.34".
                val currencyTextFieldState = remember {
                    mutableStateOf(TextFieldValue(formatAmount(sectionState.themedAmount.amount)))
                }
                // Remembered once per field, with the literal 2 and a flag for whether the current
                // formatter has a decimal separator; a later formatter change does not rebuild the
                // filter.
                val numericInputFilter = remember {
                    DecimalInputFilter(2, amountFormatter().decimalSeparator != null)
                }
                TextFieldRow(
                    value = currencyTextFieldState.value,
                    hint = sectionState.label,
                    onValueChange = { newText ->
                        currencyTextFieldState.value = newText
                        viewModel.setCurrencyAmountState(sectionState.identifier, newText.text)
                    },
                    modifier = Modifier
                        .onFocusSelectAll(currencyTextFieldState)
                        .fillWithZeroWhenEmpty(currencyTextFieldState),
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    visualTransformation = AmountVisualTransformation(amountFormatter(), true),
                    decimalInputFilter = numericInputFilter,
                )
            }

            is ButtonViewState ->
                ActionRow(
                    label = sectionState.title!!,
                    onClick = { viewModel.onClick(sectionState.identifier, sectionState.actionDescriptor) },
                    labelColor = colorResource(
                        when {
                            // isDestructive is checked first, so a destructive button gets the
                            // destructive colour even if its action is pairing a category.
                            sectionState.isDestructive ->
                                AppColors.destructive

                            sectionState.actionDescriptor == ViewStateModelActionDescriptor.AccountDetailsPairCategory ->
                                AppColors.textSecondary

                            else ->
                                AppColors.accent
                        },
                    ),
                )

            is SelectionHelpLinkViewState ->
                ActionRow(
                    label = sectionState.title,
                    onClick = { viewModel.onHelpClick(sectionState.helpPage.rawValue) },
                    labelColor = colorResource(AppColors.accent),
                )

            is NumberEntryViewState -> {
                // The value goes through the same division by 1000 but always with three places,
                // so 5250 gives "5.250".
                val percentTextFieldState = remember {
                    mutableStateOf(TextFieldValue(formatAmount(sectionState.value, 3)))
                }
                val numericInputFilter = remember {
                    DecimalInputFilter(3, amountFormatter().decimalSeparator != null)
                }
                TextFieldRow(
                    value = percentTextFieldState.value,
                    hint = sectionState.label,
                    onValueChange = { newText ->
                        percentTextFieldState.value = newText
                        viewModel.setNumberState(sectionState.identifier, newText.text)
                    },
                    modifier = Modifier
                        .onFocusSelectAll(percentTextFieldState)
                        .fillWithZeroWhenEmpty(percentTextFieldState),
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    visualTransformation = PercentVisualTransformation(),
                    decimalInputFilter = numericInputFilter,
                )
            }

            is SelectionItemViewState ->
                SelectionRow(
                    text = sectionState.title,
                    enabled = sectionState.isSelected,
                    onClick = { viewModel.onSelectionItemClick(sectionState.identifier) },
                )

            else ->
                Timber.e(IllegalStateException("Unexpected state $sectionState"))
        }
    }

    // Puts a formatted zero back into the field when it loses focus while empty.
    private fun Modifier.fillWithZeroWhenEmpty(valueState: MutableState<TextFieldValue>): Modifier =
        onFocusChanged { focusState ->
            if (!focusState.isFocused && valueState.value.text.isEmpty()) {
                // The zero uses the formatter's default decimal places, for example "0.00" with
                // two. Only local field state changes here; no setter on the view model is called.
                valueState.value = valueState.value.copy(text = formatAmount(0L))
            }
        }

    @Composable
    private fun renderAlerts(state: AccountState) {
        // The three alert kinds are independent, so a dialog, a card and a validation dialog can
        // all appear at once. Each of them dismisses through clearAlerts.
        state.alert?.let { alert ->
            AlertDialog(
                viewState = alert,
                onDismiss = { viewModel.clearAlerts() },
                onButtonClick = { buttonId, actionDescriptor ->
                    viewModel.onAlertButtonClick(alert, buttonId, actionDescriptor)
                },
            )
        }

        state.alertCard?.let { alertCard ->
            AlertCard(
                viewState = alertCard,
                onDismiss = { viewModel.clearAlerts() },
                onClick = { buttonId, actionDescriptor ->
                    viewModel.onAlertCardButtonClick(alertCard, buttonId, actionDescriptor)
                },
            )
        }

        if (state.validationError != null) {
            // validationError is converted to platform alert labels on every composition in which
            // it is set.
            AlertLabelsDialog(state.validationError.toAndroidAlertLabels(), { viewModel.clearAlerts() })
        }
    }

    @Composable
    private fun renderScreen() {
        // Lifecycle-aware collection stops updates while the view is below STARTED, then resumes
        // with the latest state.
        val state by viewModel.state.collectAsStateWithLifecycle()

        // Reruns only when screenState changes; the save item is visible only in EDIT mode.
        LaunchedEffect(state.screenState) {
            menuItem?.isVisible = state.screenState == ScreenState.EDIT
        }

        // An empty section list counts as not loaded yet, so a state that truly has no sections
        // would keep showing the spinner.
        if (state.data.isEmpty()) {
            // Show loading state
            renderLoading()
        } else {
            // Created outside AnimatedContent so EDIT mode keeps its scroll position across state
            // updates. Other screen states get a fresh scroll state inside the content lambda,
            // starting at the top when that content is first composed.
            val verticalScrollState = rememberScrollState()
            // The whole state is the target, so every new state value passes through
            // transitionSpec, which decides whether to animate.
            AnimatedContent(
                targetState = state,
                transitionSpec = { selectContentTransition(this) },
                label = "Screen animated content",
            ) { targetState ->
                val scrollState =
                    if (targetState.screenState == ScreenState.EDIT) verticalScrollState
                    else rememberScrollState()
                renderScrollableContent(scrollState, targetState)
            }
        }

        // Alerts are composed in both branches, so they also appear while the spinner is shown.
        renderAlerts(state)
    }

    // Only a change of screen state is animated; other updates swap the content directly.
    private fun selectContentTransition(scope: AnimatedContentTransitionScope<AccountState>): ContentTransform {
        val initialState = scope.initialState
        val targetState = scope.targetState
        // Going from another screen state to EDIT animates, while two successive EDIT states with
        // different field data swap with no transition.
        val sameScreenState = initialState.screenState == targetState.screenState

        return if (!sameScreenState) {
            createTransition()
        } else {
            EnterTransition.None togetherWith ExitTransition.None
        }
    }

    /**
     * New content fades in and scales up from 92% over 220 ms after a 90 ms delay. Old content
     * fades out during those first 90 ms, so the two barely overlap.
     */
    private fun createTransition(): ContentTransform =
        (fadeIn(animationSpec = tween(220, delayMillis = 90)) +
            scaleIn(animationSpec = tween(220, delayMillis = 90), initialScale = 0.92f)) togetherWith
            fadeOut(animationSpec = tween(90))

    // Amounts are stored in thousandths of a unit.
    private fun formatAmount(amount: Long, decimalPlaces: Int = amountFormatter().decimalPlaces) =
        amount
            .let { value -> BigDecimal((value / 1000.0).toString()) }
            .setScale(decimalPlaces, RoundingMode.CEILING)
            .toPlainString()

    /**
     * Creates a single save item each time the menu is built; clearing the menu first stops
     * duplicate items when it is rebuilt.
     */
    private val menuProvider = object : MenuProvider {
        private val saveItemId = R.id.save

        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menu.clear()
            val item = menu.add(
                Menu.NONE,
                saveItemId,
                Menu.NONE,
                "   ${getString(R.string.save)}   ",
            )
            // Stored so that the LaunchedEffect in renderScreen can show or hide the item later.
            menuItem = item
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM or MenuItem.SHOW_AS_ACTION_WITH_TEXT)
        }

        // Returns true only for the two handled ids, so any other item is left for the rest of the
        // menu handling chain.
        override fun onMenuItemSelected(menuItem: MenuItem): Boolean =
            when (menuItem.itemId) {
                saveItemId -> {
                    viewModel.save()
                    true
                }

                // The toolbar up arrow goes to the view model just like the system back button, so
                // both back paths share one handler.
                android.R.id.home -> {
                    viewModel.onBackClick()
                    true
                }

                else ->
                    false
            }
    }

    private fun launchAccountWidget() {
        // Opened from the activity with the same account id the view model was created with.
        val intent = accountWidgetLauncher.intentForAccount(args.accountId)
        requireActivity().startActivity(intent)
    }

    private fun launchManageConnections() {
        val intent = accountWidgetLauncher.intentForManageConnections()
        requireActivity().startActivity(intent)
    }

    /**
     * Called when the category chooser returns. A result without data, or data lacking the
     * "selectedCategory" extra, leaves the view model untouched.
     */
    private fun onCategorySelected(result: ActivityResult) {
        val category = result.data?.let { intent ->
            IntentCompat.getParcelableExtra(intent, "selectedCategory", SelectableCategory::class.java)
        }
        // The category's entity id is what gets passed to the view model as its id.
        val categoryId = category?.entityId

        categoryId?.let {
            viewModel.onCategoryPicked(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The menu provider is added through the activity on each onCreateView, before event
        // collection starts and before the Compose content is returned.
        requireActivity().addFragmentMenuProvider(
            fragment = this,
            menuProvider = menuProvider,
        )

        collectSideEffects()

        // Bound to viewLifecycleOwner, so the callback is removed with the view and added again
        // with the next one. It is always enabled, so system back is always routed to the view
        // model.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.onBackClick()
                }
            },
        )

        // Returns a Compose-backed view, with IndicationRippleProvider wrapping the whole screen.
        return composeContent {
            IndicationRippleProvider {
                renderScreen()
            }
        }
    }

    private fun collectSideEffects() {
        // Each of the four event kinds from the view model maps to one navigation action.
        viewModel.actionFlow.collectInFragment(this) { effect ->
            when (effect) {
                EditAccountEvent.UpdateAccount ->
                    launchAccountWidget()

                EditAccountEvent.LinkAccount ->
                    launchManageConnections()

                EditAccountEvent.PairCategory -> {
                    // Opens the chooser on the current month, read from the device clock when the
                    // event arrives; the chosen category comes back through resultLauncher.
                    val intent = CategoryChooserActivity.createIntent(
                        requireActivity(),
                        CategoryChooserFragment.Configuration.SingleCategory(
                            YearMonth.from(LocalDate.now()),
                            true,
                            true,
                        ),
                    )
                    resultLauncher.launch(intent)
                }

                is EditAccountEvent.ShowHelp ->
                    HelpActivity.start(requireActivity(), effect.page)
            }
        }
    }

    override fun onDestroyView() {
        // The activity may already be null here, and that case is treated as a normal teardown.
        val isChangingConfigurations = activity?.isChangingConfigurations ?: false

        // The view model is told only when the view is going away for a configuration change such
        // as rotation, and it is told before super.onDestroyView runs.
        if (isChangingConfigurations) {
            viewModel.onConfigChange()
        }

        super.onDestroyView()
    }
}
