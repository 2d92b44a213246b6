/*
 * Lets the user pick one or more budget categories, shows them through a Compose screen, and
 * reports the choice back to whoever opened it. A serialized Configuration in the arguments is
 * read lazily and fixes the selection style, the query flags, the title and which menu items
 * appear. Category lists are loaded into one MutableStateFlow of CategoryChooserViewState, which
 * the screen collects; search text and budget change events both rerun the query. Picks and
 * unpicks update selectedCategories and the flow, and results go out through the first path that
 * exists: a SelectionListener, a navigation request key, or a fragment result.
 */
package ynab.app.edit

import app.analytics.AnalyticsTracker
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.core.content.IntentCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import compose.composeView
import ui.fragment.putNavValue
import ui.fragment.setTitle
import ui.fragment.showActionBarStyled
import java.io.Serializable
import java.time.YearMonth
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.parcelize.Parcelize
import timber.log.Timber
import app.userstore.FeatureFlagStore
import ynab.app.R
import ynab.app.category.CategorySectionsSelectionStyle
import ynab.app.category.CategoryAction
import ynab.app.category.CategoryActionHandler
import ynab.app.category.create.NewCategoryActivity
import ynab.app.database.queries.CategorySectionMapper as CategoryQueries
import ynab.app.overspentcategories.OverspentCategory
import ynab.app.transaction.GetCategorySectionsUseCase
import ynab.app.util.lazyUnsynchronized
import ynab.app.util.toListOrEmpty
import ynab.keyboard.KeyboardUtils
import ynab.sharedlibrary.v8.SharedLibraryEvent
import ynab.sharedlibrary.v8.SharedLibraryEventFlow
import ynab.uicomponents.util.IndicationRippleProvider
import ynab.utils.normalizeWhitespace
import ynab.ui_utils.addFragmentMenuProvider

class CategoryChooserFragment : CategoryChooserFragmentBase(), AbsListView.OnScrollListener {
    /**
     * Callback contract for a host (parent fragment or activity) that wants results directly
     * instead of through the navigation result or fragment result channels.
     */
    interface SelectionListener {
        /**
         * Receives one category in single-select styles, from both selectCategory and
         * deselectCategory.
         */
        fun onCategoryResultPosted(category: SelectableCategory)

        /**
         * Receives the whole multi-select list when the Done menu item is tapped.
         */
        fun onCategoryCategorySelect(categories: List<SelectableCategory>)
    }

    /**
     * Value stored under the navigation request key: Canceled is written in onCreate as the
     * default, and Selected replaces it when a pick is made.
     */
    sealed class Result : Parcelable {
        @Parcelize
        data object Canceled : Result()

        @Parcelize
        class Selected(
            val selection: List<SelectableCategory>,
        ) : Result()
    }

    /**
     * Serializable so it fits in the argument bundle; each subclass fixes the flags positionally,
     * so argument order here must match every subclass call below.
     */
    sealed class Configuration(
        val yearMonth: YearMonth,
        val disabledInternalNames: ArrayList<String>?,
        val enableSplitButton: Boolean,
        val includeDebtCategories: Boolean,
        val moveMoneyData: MoveMoneyData?,
        val multiselect: Boolean,
        val showSelectionIndicators: Boolean,
        val showNewCategoryButton: Boolean,
        val overspentCategory: OverspentCategory?,
        val preselectedCategory: SelectableCategory?,
        val payeeId: String?,
        val recategorizingData: RecategorizingData?,
        val title: String? = null,
        val toolbarButtonText: String? = null,
        val disableInternalCategories: Boolean = false,
        val disablePairedCategories: Boolean = false,
        val showSplitAction: Boolean = false,
    ) : Serializable {
        /**
         * Single pick without the split button or debt categories, with selection indicators and
         * the new-category button both on.
         */
        class SingleCategory(
            currentMonth: YearMonth,
            disableInternalCategories: Boolean = false,
            disablePairedCategories: Boolean = false,
            payeeId: String? = null,
        ) : Configuration(
            currentMonth,
            null,
            false,
            false,
            null,
            false,
            true,
            true,
            null,
            null,
            payeeId,
            null,
            disableInternalCategories = disableInternalCategories,
            disablePairedCategories = disablePairedCategories,
        )

        /**
         * Sets enableSplitButton, which is what makes onCreateView register the menu even when
         * multiselect is false, so the split action can switch modes later.
         */
        class MultipleCategory(
            yearMonth: YearMonth,
            multiselect: Boolean,
            preselectedCategory: SelectableCategory?,
            payeeId: String?,
            showSplitAction: Boolean,
        ) : Configuration(
            yearMonth,
            null,
            true,
            false,
            null,
            multiselect,
            true,
            true,
            null,
            preselectedCategory,
            payeeId,
            null,
            showSplitAction = showSplitAction,
        )

        /**
         * Turns on debt categories and hides both selection indicators and the new-category
         * button, so the style becomes SingleWithoutSelectionIndicator; a non-null
         * overspentCategory later sets coverOverspending.
         */
        class CoverOverspending(
            currentMonth: YearMonth,
            overspentCategory: OverspentCategory?,
        ) : Configuration(
            currentMonth,
            null,
            false,
            true,
            null,
            false,
            false,
            false,
            overspentCategory,
            null,
            null,
            null,
        )

        /**
         * Wraps the preselected category and the id of the category to grey out in MoveMoneyData;
         * the preselected category is also passed as the top-level preselectedCategory.
         */
        class MoveMoney(
            currentMonth: YearMonth,
            disabledCategory: SelectableCategory?,
            preselectedCategory: SelectableCategory?,
        ) : Configuration(
            currentMonth,
            null,
            false,
            true,
            MoveMoneyData(
                preselectedCategory = preselectedCategory,
                disabledCategoryId = disabledCategory?.entityId,
            ),
            false,
            true,
            true,
            null,
            preselectedCategory,
            null,
            null,
        )

        /**
         * Joins the id lists with joinToString's default separator, so ids ["a","b"] become the
         * single string "a, b" handed to the recategorizing search query.
         */
        class Recategorization(
            currentMonth: YearMonth,
            groupIds: List<String>,
            categoryIds: List<String>,
        ) : Configuration(
            yearMonth = currentMonth,
            disabledInternalNames = null,
            enableSplitButton = false,
            includeDebtCategories = false,
            moveMoneyData = null,
            multiselect = false,
            showSelectionIndicators = false,
            showNewCategoryButton = true,
            overspentCategory = null,
            preselectedCategory = null,
            payeeId = null,
            recategorizingData =
                RecategorizingData(
                    categories = categoryIds.joinToString(),
                    groups = groupIds.joinToString(),
                ),
            title = null,
            toolbarButtonText = null,
            disableInternalCategories = false,
            disablePairedCategories = false,
        )

        /**
         * Ties selection indicators to multiselect, so a single-select widget setup ends up with
         * the SingleWithoutSelectionIndicator style, and supplies its own title and Done text.
         */
        class WidgetConfiguration(
            currentMonth: YearMonth,
            disabledInternalNames: ArrayList<String>,
            multiselect: Boolean,
            title: String,
            toolbarButtonText: String,
        ) : Configuration(
            currentMonth,
            disabledInternalNames,
            false,
            false,
            null,
            multiselect,
            multiselect,
            true,
            null,
            null,
            null,
            null,
            title,
            toolbarButtonText,
        )
    }

    /**
     * Extra data for the move-money flow, copied out of the configuration in onCreate.
     */
    @Parcelize
    data class MoveMoneyData(
        val preselectedCategory: SelectableCategory?,
        val disabledCategoryId: String?,
    ) : Parcelable,
        Serializable

    /**
     * Comma-joined category and group ids; its presence switches every reload to the
     * recategorizing search query and changes the title.
     */
    @Parcelize
    data class RecategorizingData(
        val categories: String,
        val groups: String,
    ) : Parcelable,
        Serializable

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var getCategorySectionsUseCase: GetCategorySectionsUseCase

    @Inject
    internal lateinit var budgetCache: FeatureFlagStore

    /**
     * Budget id passed as the first bind argument of every category query.
     */
    @Inject
    lateinit var activeBudgetId: String

    @Inject
    lateinit var sharedLibraryEvents: SharedLibraryEventFlow

    /**
     * Delegates.notNull throws if read before onCreate assigns it, so reloads must not run
     * earlier.
     */
    private var queryArgIncludeDebtCategories: Boolean by Delegates.notNull()

    /**
     * Mirrors coverOverspending and only reaches the search query; the unfiltered overspend query
     * does not take it.
     */
    private var queryArgOnlyPositiveBalances: Boolean by Delegates.notNull()

    /**
     * Set only when the menu is created; the multi-select paths dereference it with !!, which
     * holds because a Multiple style always causes onCreateView to register the menu.
     */
    private var doneMenuItem: MenuItem? = null
    private var splitActionMenuItem: MenuItem? = null
    private var selectionListener: SelectionListener? = null
    private lateinit var yearMonth: YearMonth
    private var coverOverspending = false
    private var moveMoneyData: MoveMoneyData? = null
    private var recategorizingData: RecategorizingData? = null
    private var disabledCategoryId: String? = null
    /**
     * Lets the first touch-scroll close the keyboard; any hideKeyboard call clears it, so later
     * scrolls leave the keyboard alone.
     */
    private var canHideKeyboard = true
    /**
     * Source of truth for the selection, kept by entity id; it is saved across recreation and
     * every change is mirrored into sectionsState as ids.
     */
    private var selectedCategories: ArrayList<SelectableCategory> = arrayListOf()
    private var disabledInternalNames: ArrayList<String> = arrayListOf()
    /**
     * Registered at construction, as the activity result API requires, and used to receive a
     * category created in NewCategoryActivity.
     */
    private val categoryPickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onActivityResultReceived(it) }
    /**
     * Read on first access, normally in onCreate, and requires arguments built as in newInstance.
     */
    private val configuration: Configuration by lazyUnsynchronized { readConfigurationArgument() }
    private val menuProvider =
        object : MenuProvider {
            // Split visibility comes from showSplitAction, and the Done label is replaced only
            // when toolbarButtonText is set.
            override fun onCreateMenu(
                menu: Menu,
                menuInflater: MenuInflater,
            ) {
                menuInflater.inflate(R.menu.category_chooser_menu, menu)
                splitActionMenuItem =
                    menu.findItem(R.id.categories_action_menu_split).apply { isVisible = configuration.showSplitAction }
                val doneItem =
                    menu.findItem(R.id.menu_done).apply {
                        configuration.toolbarButtonText?.let { title = it }
                    }
                doneMenuItem = doneItem
                // If we are switching modes from selection to multi selection then our
                // menu won't have been created.
                if (isMultiSelectStyle()) enterMultiSelectMode()
            }

            // Returns true only for the two handled items, so other menu items fall through to
            // other providers.
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    R.id.categories_action_menu_split -> enterMultiSelectMode()
                    R.id.menu_done -> finishWithSelection()
                    else -> return false
                }
                return true
            }
        }

    /**
     * The initial disabledCategoryId is read while the field is still null; onCreate replaces it
     * and the selection settings before any reload runs.
     */
    private val sectionsState =
        MutableStateFlow(
            CategoryChooserViewState(
                categorySections = null,
                selectedCategoryIds = emptyList(),
                selectionStyle = CategorySectionsSelectionStyle.Single,
                disabledCategoryId = disabledCategoryId,
                showNewCategoryButton = true,
            ),
        )

    private val sectionsFlow = sectionsState.asStateFlow()

    /**
     * Holds the escaped form of the last search so budget-event reloads keep the same filter.
     */
    private var searchConstraint = ""

    @Composable
    fun Render(modifier: Modifier = Modifier) {
        // Collection follows the fragment lifecycle, so the screen recomposes on each new state
        // value while it is at least started.
        val state = sectionsFlow.collectAsStateWithLifecycle()
        // Category actions pass through CategoryActionHandler with the analytics tracker before
        // reaching handleCategoryAction.
        CategoryChooserScreen(
            viewState = state.value,
            onCategoryAction = CategoryActionHandler(analytics = analytics, ::handleCategoryAction),
            onSearchTextChanged = ::onSearchTextChanged,
            modifier = modifier,
        )
    }

    private fun handleCategoryAction(action: CategoryAction) {
        when (action) {
            // Split creation and search are not handled here; search text arrives separately
            // through onSearchTextChanged.
            CategoryAction.CreateSplit,
            CategoryAction.Search,
            -> Unit
            is CategoryAction.CreateCategory -> {
                val context = requireContext()
                // The typed name is passed on; the new category comes back through
                // categoryPickerLauncher and is then selected.
                val intent = NewCategoryActivity.IntentFactory.createIntent(context, action.newCategoryName)
                categoryPickerLauncher.launch(intent)
            }
            is CategoryAction.DeselectCategory -> deselectCategoryAction(action.category)
            is CategoryAction.SelectCategory -> selectCategoryAction(action.category)
        }
    }

    /**
     * Converts the list row to the parcelable SelectableCategory that the selection list and
     * results use.
     */
    private fun deselectCategoryAction(category: CategoryQueries.ListItem.Category) {
        deselectCategory(category.toSelectableCategory())
    }

    private fun selectCategoryAction(category: CategoryQueries.ListItem.Category) {
        selectCategory(category.toSelectableCategory())
    }

    /**
     * Suspends until the reload finishes, so the caller's coroutine sets the pace of queries.
     */
    private suspend fun onSearchTextChanged(text: String) {
        val normalized = text.normalizeWhitespace()
        // The escape character is doubled first so escapes added later are not escaped again:
        // "50%_a!" becomes "50!%!_a!!", while escaping % first would turn "a%" into "a!%" and then
        // into "a!!%".
        val escaped by lazy { normalized.escapeSearchText() }
        searchConstraint = escaped

        reloadCategorySections(escaped)
    }

    // Escapes the LIKE wildcards with '!' as the escape character
    private fun String.escapeSearchText(): String =
        replace("!".toRegex(), "!!")
            .replace("%".toRegex(), "!%")
            .replace("_".toRegex(), "!_")

    /**
     * Order matters here: configuration-derived fields must be set before the state copy and
     * before the event collector can trigger a reload.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        moveMoneyData = configuration.moveMoneyData
        recategorizingData = configuration.recategorizingData

        // After recreation the saved selection wins and preselections are not added again.
        if (savedInstanceState != null) {
            selectedCategories =
                BundleCompat.getParcelableArrayList(savedInstanceState, "selectedCategories", SelectableCategory::class.java)
                    ?: arrayListOf()
        } else {
            // singular category and preselected moveMoney category
            configuration.preselectedCategory?.let { selectedCategories.add(it) }
            moveMoneyData?.preselectedCategory?.let(selectedCategories::add)
        }
        disabledCategoryId = moveMoneyData?.disabledCategoryId
        configuration.disabledInternalNames?.let { s -> disabledInternalNames = s }
        if (configuration.overspentCategory != null) coverOverspending = true
        yearMonth = configuration.yearMonth
        // Overspending mode limits search results to positive balances.
        queryArgOnlyPositiveBalances = coverOverspending
        queryArgIncludeDebtCategories = configuration.includeDebtCategories
        // Style rule: multiselect gives Multiple, no multiselect and no indicators gives
        // SingleWithoutSelectionIndicator (CoverOverspending, Recategorization), anything else
        // gives Single.
        sectionsState.value =
            sectionsState.value.copy(
                selectedCategoryIds = selectedCategories.map { it.entityId },
                selectionStyle =
                    when {
                        configuration.multiselect -> CategorySectionsSelectionStyle.Multiple
                        !configuration.multiselect && !configuration.showSelectionIndicators ->
                            CategorySectionsSelectionStyle.SingleWithoutSelectionIndicator
                        else -> CategorySectionsSelectionStyle.Single
                    },
                disabledCategoryId = disabledCategoryId,
                showNewCategoryButton = configuration.showNewCategoryButton,
            )

        // Writes Canceled up front so a caller waiting on this key sees a result even if the user
        // leaves without choosing; the selection paths write Selected under the same key.
        if (hasRequestKey()) {
            val requestKey = getRequestKey()!!
            putNavValue(requestKey, Result.Canceled)
        }

        // Collected in lifecycleScope, so it stops when the fragment is destroyed; sync events
        // reload only when the server reported changes.
        sharedLibraryEvents.flow
            .onEach { event ->
                when (event) {
                    is SharedLibraryEvent.BudgetEdited,
                    is SharedLibraryEvent.BudgetSwitched,
                    -> reloadAfterBudgetChange()
                    is SharedLibraryEvent.BudgetSyncCompleted -> if (event.serverHadChanges) reloadAfterBudgetChange()
                    is SharedLibraryEvent.CatalogSyncCompleted -> if (event.serverHadChanges) reloadAfterBudgetChange()
                    else -> Unit
                }
            }.launchIn(lifecycleScope)
    }

    /**
     * Reuses the stored escaped constraint so an active search keeps its filter after the budget
     * changes.
     */
    private suspend fun reloadAfterBudgetChange() {
        reloadCategorySections(searchConstraint)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The menu is needed for the split action or for the Done button in multi-select; other
        // configurations show no chooser menu.
        if (configuration.enableSplitButton || isMultiSelectStyle()) {
            requireActivity().addFragmentMenuProvider(this@CategoryChooserFragment, menuProvider)
        }

        showActionBarStyled()

        return composeView {
            IndicationRippleProvider {
                Render()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Prefers a listening parent fragment over the activity; when neither implements the
        // interface the result falls back to the request key or fragment result.
        selectionListener = parentFragment as? SelectionListener ?: activity as? SelectionListener
    }

    /**
     * Cleared so results are never delivered to a host the fragment has left.
     */
    override fun onDetach() {
        super.onDetach()
        selectionListener = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList("selectedCategories", selectedCategories)
    }

    /**
     * Required by the interface; only scroll state changes matter.
     */
    override fun onScroll(
        view: AbsListView,
        firstVisibleItem: Int,
        visibleItemCount: Int,
        totalItemCount: Int,
    ) = Unit

    override fun onScrollStateChanged(
        view: AbsListView,
        scrollState: Int,
    ) {
        // Only a finger-driven scroll hides the keyboard, and only until the first hide.
        if (canHideKeyboard && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            hideKeyboard()
        }
    }

    /**
     * Title priority: explicit configuration title, then overspending, then recategorizing, then
     * multi-select, then the single-select default.
     */
    override fun onStart() {
        super.onStart()
        val title =
            when {
                configuration.title != null -> configuration.title!!
                // Quantity 1 picks the singular form of the plural resource.
                coverOverspending -> context!!.resources.getQuantityString(R.plurals.overspend_categories, 1)
                hasRecategorizingData() -> getString(R.string.recategorize)
                isMultiSelectStyle() -> getString(R.string.select_categories)
                else -> getString(R.string.select_category)
            }

        setTitle(title)
    }

    /**
     * In multi-select this removes the category; in single-select tapping the already selected
     * category posts it as the result again.
     */
    fun deselectCategory(category: SelectableCategory) {
        // Matched by entity id, so a different instance of the same category still counts.
        val selected = selectedCategories.firstOrNull { it.entityId == category.entityId }
        when {
            selected != null -> {
                if (isMultiSelectStyle()) {
                    // Remove category from list and disable "Done" button if were unselecting the
                    // last one.
                    selectedCategories.remove(selected)
                    // Disables Done once the last selection is removed.
                    doneMenuItem!!.isEnabled = selectedCategories.isNotEmpty()
                    sectionsState.value =
                        sectionsState.value.copy(selectedCategoryIds = selectedCategories.map { it.entityId })
                } else {
                    // onCategoryResultPosted returns Unit, which is non-null, so the fallback runs
                    // only when there is no listener.
                    selectionListener?.onCategoryResultPosted(category) ?: run {
                        if (hasRequestKey()) {
                            val requestKey = getRequestKey()!!
                            // Replaces the Canceled default written in onCreate, then leaves the
                            // screen.
                            putNavValue(requestKey, Result.Selected(listOf(category)))
                            findNavController().popBackStack()
                        } else {
                            val data =
                                Bundle().also {
                                    it.putParcelable("SELECTED_CATEGORY", category)
                                }
                            // Uses "SELECTED_CATEGORY" as both the request key and the bundle key,
                            // which is what setResultListener relies on.
                            setFragmentResult("SELECTED_CATEGORY", data)
                        }
                    }
                }
            }
            else -> Timber.e(IllegalStateException("Deselection should not be available for an unselected category"))
        }
    }

    /**
     * Selecting an already selected category is logged and ignored, so the list never holds
     * duplicates from this path.
     */
    fun selectCategory(category: SelectableCategory) {
        if (isCategorySelected(category.entityId)) {
            Timber.e(IllegalStateException("Selection should not be available for a selected category"))
            return
        }

        // Also clears canHideKeyboard, so scrolling after any pick no longer hides the keyboard.
        hideKeyboard()
        when {
            !isMultiSelectStyle() -> {
                // Same delivery order as single-select deselection: listener, then request key
                // with back navigation, then fragment result.
                selectionListener?.onCategoryResultPosted(category) ?: run {
                    if (hasRequestKey()) {
                        val requestKey = getRequestKey()!!
                        putNavValue(requestKey, Result.Selected(listOf(category)))
                        findNavController().popBackStack()
                    } else {
                        val data =
                            Bundle().also {
                                it.putParcelable("SELECTED_CATEGORY", category)
                            }
                        setFragmentResult("SELECTED_CATEGORY", data)
                    }
                }
            }
            else -> {
                // Multi-select only collects; nothing is delivered until Done calls
                // finishWithSelection.
                selectedCategories.add(category)
                sectionsState.value =
                    sectionsState.value.copy(selectedCategoryIds = selectedCategories.map { it.entityId })
                // Enable the "Done" button now that we've selected something.
                doneMenuItem!!.isEnabled = selectedCategories.isNotEmpty()
            }
        }
    }

    /**
     * Compares entity ids, the same identity used for the state's selectedCategoryIds.
     */
    fun isCategorySelected(categoryId: String): Boolean = selectedCategories.any { it.entityId == categoryId }

    /**
     * API 34 and up uses the typed getSerializable; older versions use the untyped call and a
     * cast. The trailing !! throws if the argument is absent.
     */
    private fun readConfigurationArgument(): Configuration =
        @Suppress("DEPRECATION")
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
                requireArguments().getSerializable("configuration", Configuration::class.java)
            }
            else -> requireArguments().getSerializable("configuration") as Configuration?
        }!!

    /**
     * Called from the split action or from menu creation when the style is already Multiple; both
     * menu items must already exist.
     */
    private fun enterMultiSelectMode() {
        val title = getString(R.string.select_categories)
        setTitle(configuration.title ?: title)
        splitActionMenuItem!!.isVisible = false
        doneMenuItem!!.apply {
            isVisible = true
            // When first setting the mode, we require a selection before enabling
            // the done action.
            isEnabled = selectedCategories.isNotEmpty()
        }

        // Switching the style here is what makes isMultiSelectStyle true for later picks and the
        // title check.
        sectionsState.value = sectionsState.value.copy(selectionStyle = CategorySectionsSelectionStyle.Multiple)
    }

    /**
     * Hides for the hosting activity and turns off scroll-triggered hiding from then on.
     */
    private fun hideKeyboard() {
        KeyboardUtils.hideKeyboard(requireActivity())
        canHideKeyboard = false
    }

    private fun getRequestKey() = requireArguments().getString("requestKey")

    private fun hasRequestKey() = getRequestKey() != null

    private fun hasRecategorizingData() = recategorizingData != null

    /**
     * Reads the current flow value, so it reflects a switch made by enterMultiSelectMode as well
     * as the initial style.
     */
    private fun isMultiSelectStyle() = sectionsFlow.value.selectionStyle == CategorySectionsSelectionStyle.Multiple

    /**
     * Only RESULT_OK is handled; then the intent and its "category" extra are both required, and a
     * missing one throws.
     */
    private fun onActivityResultReceived(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) {
            return
        }

        val data = result.data!!
        val resultCategory = IntentCompat.getParcelableExtra(data, "category", SelectableCategory::class.java)!!
        // The pick runs as a later message on the main thread rather than inside the result
        // callback.
        val handler = Handler(Looper.getMainLooper())
        handler.post { selectCategory(resultCategory) }
    }

    /**
     * The keyboard is hidden first; activity!! requires the fragment to still be attached.
     */
    private fun finishWithSelection() {
        KeyboardUtils.hideKeyboard(activity!!)
        // The same list object is handed to whichever receiver is used; with a request key only
        // the value is written, with no back navigation here.
        selectionListener?.onCategoryCategorySelect(selectedCategories) ?: run {
            when {
                hasRequestKey() -> {
                    val requestKey = getRequestKey()!!
                    putNavValue(requestKey, Result.Selected(selectedCategories))
                }
                else -> {
                    val result = Bundle()
                    // Stored as Serializable under "SELECTED_CATEGORIES", a key setResultListener
                    // does not listen for.
                    result.putSerializable("SELECTED_CATEGORIES", selectedCategories)
                    setFragmentResult("SELECTED_CATEGORIES", result)
                }
            }
        }
    }

    /**
     * Picks one of four queries: recategorizing data wins over everything, an empty constraint
     * gives the full list, and any text gives a budget-wide search.
     */
    private suspend fun reloadCategorySections(escapedConstraint: String) {
        val query =
            if (hasRecategorizingData()) {
                // Filters by the stored category and group id strings plus the search text.
                val query = CategoryQueries.CategoryQueries2.searchCategoriesQuery
                with(CategoryQueries.CategoryQueries2) { query.bindCategories(
                    activeBudgetId,
                    recategorizingData!!.categories,
                    recategorizingData!!.groups,
                    escapedConstraint,
                ) }
            } else if (escapedConstraint.isEmpty()) {
                // Note: Showing the entire dataset.
                if (coverOverspending) {
                    // Overspending mode with no search shows budget categories for the month,
                    // including debt categories as the configuration allows.
                    val overspendQuery = CategoryQueries.CategoryQueries2.budgetCategoriesQuery
                    with(CategoryQueries.CategoryQueries2) { overspendQuery.bindBudgetCategories(
                        activeBudgetId,
                        yearMonth,
                        queryArgIncludeDebtCategories,
                    ) }
                } else {
                    // The default unfiltered list is shaped by the payee and the preselected
                    // category ids, either of which may be null.
                    val unfilteredQuery = CategoryQueries.CategoryQueries2.suggestedCategoriesQuery
                    with(CategoryQueries.CategoryQueries2) { unfilteredQuery.bindSuggestedCategories(
                        activeBudgetId,
                        yearMonth,
                        configuration.includeDebtCategories,
                        configuration.payeeId,
                        configuration.preselectedCategory?.entityId,
                    ) }
                }
            } else {
                // Search binds both the debt flag and the positive-balances flag, so overspending
                // searches still show only positive balances.
                val filteredQuery = CategoryQueries.CategoryQueries2.searchBudgetCategoriesQuery
                with(CategoryQueries.CategoryQueries2) { filteredQuery.bindSearchBudgetCategories(
                    activeBudgetId,
                    yearMonth,
                    escapedConstraint,
                    queryArgIncludeDebtCategories,
                    queryArgOnlyPositiveBalances,
                ) }
            }
        // The query result is grouped into sections before it is published; only categorySections
        // changes, so the selection state is kept.
        val sections = getCategorySectionsUseCase.execute(query)
        sectionsState.value = sectionsState.value.copy(categorySections = sections)
    }

    companion object {
        /**
         * Puts the configuration under the "configuration" key that readConfigurationArgument
         * expects.
         */
        fun newInstance(configuration: Configuration): Fragment =
            CategoryChooserFragment().apply {
                arguments =
                    bundleOf(
                        "configuration" to configuration,
                    )
            }

        /**
         * Listens only for single-select results sent with setFragmentResult; request-key and
         * multi-select results do not arrive here.
         */
        fun setResultListener(
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            listener: (SelectableCategory) -> Unit,
        ) {
            // The callback's requestKey is "SELECTED_CATEGORY", the same string used as the bundle
            // key, so the lookup finds the category; an empty bundle skips the listener.
            fragmentManager.setFragmentResultListener(
                "SELECTED_CATEGORY",
                lifecycleOwner,
            ) { requestKey, bundle ->
                BundleCompat.getParcelable(bundle, requestKey, SelectableCategory::class.java)?.let(
                    listener,
                )
            }
        }
    }
}
