/*
 * Runs the create-category dialog. It loads the non-debt master categories once at construction,
 * then turns each UI action into a ViewState value on the state flow, with each action handled in
 * its own coroutine on viewModelScope. Saving creates a new group first when none was picked, then
 * creates the subcategory in it. Any failure becomes an Error state with localized text and is
 * logged. Success logs analytics, runs pending calculations and ends with Finish.
 */
package ynab.app.category.create

import app.analytics.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsEvent
import app.analytics2.DisplayOption
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import ynab.app.StringIds
import ynab.app.edit.SelectableCategory
import ynab.shared_library_ui.BaseViewModel
import ynab.sharedlibrary.v8.CreateMasterCategoryActionError
import ynab.sharedlibrary.v8.CreateSubCategoryActionError
import ynab.sharedlibrary.v8.MasterCategoryModel
import ynab.ui_utils.StringResolver

internal class NewCategoryViewModel(
    private val analytics: AnalyticsTracker,
    private val platformResources: StringResolver,
    private val getMasterCategories: GetMasterCategoriesUseCase,
    private val createMasterCategory: CreateMasterCategoryUseCase,
    private val createSubCategory: CreateSubCategoryUseCase,
    private val performPendingCalculations: PerformPendingCalculationsUseCase,
) : BaseViewModel<ViewState>() {
    val state = MutableStateFlow<ViewState>(ViewState.Ready())
    /**
     * Stays empty until the init coroutine finishes, so PickGroup before then shows an empty
     * sheet.
     */
    private var masterCategories = emptyList<MasterCategoryModel>()

    init {
        viewModelScope.launch {
            // Debt groups are dropped, so they are never offered when picking a group.
            masterCategories = getMasterCategories.getMasterCategories().filter {
                !it.isDebt
            }
        }
    }

    fun handle(action: CreateCategoryAction) {
        viewModelScope.launch {
            when (action) {
                is CreateCategoryAction.Save -> save(action)
                // Keeps the current state's groups, so leaving ShowBottomSheet(list) gives
                // Ready(list). Leaving an Error gives Ready with an empty list, because Error does
                // not override groups.
                CreateCategoryAction.CloseDialog -> state.value = ViewState.Ready(state.value.groups)
                CreateCategoryAction.PickGroup -> state.value = ViewState.ShowBottomSheet(masterCategories)
                CreateCategoryAction.HideSheet -> state.value = ViewState.Ready(state.value.groups)
            }
        }
    }

    private suspend fun save(action: CreateCategoryAction.Save) {
        // Without a chosen group, a new group is created first
        val groupId = action.groupId ?: run {
            // When groupId is null, groupName must be non-null, or the !! throws.
            val result = createMasterCategory.createMasterCategory(action.groupName!!)
            if (result.isErr) {
                when (val error = result.error) {
                    is CreateMasterCategoryActionError.InvalidMasterCategoryName -> {
                        // Errors with no detail to show use an empty body.
                        state.value = ViewState.Error(
                            platformResources.getString(StringIds.invalidMasterCategoryName),
                            ""
                        )
                    }
                    is CreateMasterCategoryActionError.DuplicatedMasterCategoryName -> {
                        state.value = ViewState.Error(
                            platformResources.getString(StringIds.duplicatedMasterCategoryNameTitle),
                            platformResources.getFormattedString(StringIds.duplicatedMasterCategoryNameBody, error.name)
                        )
                    }
                }
                // Returning here skips subcategory creation, and the Error state stays as set
                // above.
                Timber.e("Error ${result.error}")
                return
            }
            // The new group's id becomes the groupId for the subcategory below.
            result.value
        }

        // Either the picked group or the one just created receives the subcategory.
        val result = createSubCategory.createSubCategory(action.name, groupId)
        if (result.isErr) {
            when (val error = result.error) {
                is CreateSubCategoryActionError.MasterCategoryForNewSubCategoryNotFound -> {
                    state.value = ViewState.Error(
                        platformResources.getString(StringIds.masterCategoryNotFound),
                        ""
                    )
                }
                is CreateSubCategoryActionError.InvalidSubCategoryName -> {
                    state.value = ViewState.Error(
                        platformResources.getString(StringIds.invalidSubCategoryName),
                        ""
                    )
                }
                is CreateSubCategoryActionError.CreditCardPaymentSubCategoryNameMismatch -> {
                    state.value = ViewState.Error(
                        platformResources.getString(StringIds.creditCardPaymentNameMismatch),
                        ""
                    )
                }
                is CreateSubCategoryActionError.InvalidCreditCardPaymentMasterCategory -> {
                    state.value = ViewState.Error(
                        platformResources.getString(StringIds.invalidCreditCardPaymentMasterCategory),
                        ""
                    )
                }
                is CreateSubCategoryActionError.InvalidHiddenMasterCategory -> {
                    state.value = ViewState.Error(
                        platformResources.getString(StringIds.invalidHiddenMasterCategory),
                        ""
                    )
                }
                is CreateSubCategoryActionError.DuplicatedSubCategoryNameInGroup -> {
                    state.value = ViewState.Error(
                            platformResources.getString(StringIds.duplicatedSubCategoryNameTitle),
                            platformResources.getFormattedString(StringIds.duplicatedSubCategoryNameBody, error.name, error.groupName)
                    )
                }
            }
            // On any subcategory failure, the method returns after logging, so no analytics,
            // calculations or Finish follow.
            Timber.e("Error ${result.error}")
            return
        }

        analytics.logEvent2(AnalyticsEvent.CreatedCategory(DisplayOption.ScreenId.TransactionDetailsView))
        // Pending calculations are awaited before Finish is emitted, so the dialog's result
        // arrives only after they complete.
        performPendingCalculations()
        val name = result.value
        // The created subcategory's result value becomes entityId, with no mscbId, and the typed
        // name becomes the display name.
        state.value = ViewState.Finish(
            SelectableCategory(
                entityId = name,
                mscbId = null,
                name = action.name
            )
        )
    }
}
