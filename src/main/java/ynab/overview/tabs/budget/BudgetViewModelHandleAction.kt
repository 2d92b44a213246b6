/*
 * Routes each CategoryAction from the budget tab to state changes, navigation, one-shot events and
 * analytics. Most branches that change rows or selection first call commitEditsForTrigger. A
 * Failure ends the branch, and a Success means a pending edit was saved, so runCalcsAndRefresh
 * runs afterward. Branches that need the budget month or the budget manager first require
 * BudgetTabState.Loaded; in any other state they log a warning and stop. Removing a category or
 * group starts a CategoryRemovalHelper, which is stored while an alert or bottom sheet waits for
 * the user; the later CategorySelected and CanceledRecategorization branches continue it or end
 * it.
 */
package ynab.overview.tabs.budget

import app.analytics2.AnalyticsEvent
import app.analytics2.DisplayOption
import androidx.lifecycle.viewModelScope
import app.category.CategoryAction
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import ynab.app.AppNavDirections
import ynab.app.R
import ynab.app.category.TypedCategory
import ynab.app.categorydetails.CategoryDetails
import ynab.app.edit.SelectableCategory
import ynab.app.moneymoves.CategoryMovesFragment
import ynab.app.movemoney.MoveMoneyFragment
import ynab.app.theme.AppTheme
import ynab.overview.tabs.accounts.GetTransactionsTimePeriod
import ynab.overview.tabs.accounts.TransactionsListFragment
import ynab.overview.tabs.budget.edit.ValidationResult
import ynab.overview.tabs.budget.targets.editing.edittarget.EditTargetExitStrategy
import ynab.overview.tabs.budget.targets.editing.edittarget.EditTargetFragment
import ynab.shared_library_ui.UiAction
import ynab.shared_library_ui.handleGenericAction
import ynab.sharedlibrary.v8.ActionSheetViewState
import ynab.sharedlibrary.v8.AlertViewState
import ynab.sharedlibrary.v8.MasterCategoryRowViewStateModel
import ynab.sharedlibrary.v8.SnoozeLocation
import ynab.sharedlibrary.v8.SubCategoryRowViewStateModel
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor
import ynab.ui_utils.UiText
import ynab.userstore.UserFeatureFlag

/**
 * Each call starts its own coroutine in viewModelScope, so two quick actions can interleave at
 * suspension points. Each return@launch ends only this action's coroutine.
 */
internal fun BudgetViewModel.handleAction(action: CategoryAction) {
	viewModelScope.launch {
		when(action) {
			is CategoryAction.IdentifierTapped -> focusedViewsRepo.setActiveView(action.identifier)

			is CategoryAction.GroupViewStateSelected -> {
				// A pending edit is resolved first, and a failed one aborts the add. Clearing
				// old CreateCategory entries keeps at most one new-category draft being named.
				if (commitEditsForTrigger(BudgetTabEvent.AddCategorySelected) is ValidationResult.Failure) return@launch
				inlineEdits.removeEditsMatching { it is BudgetEditAction.CreateCategory }
				val budgetState = tabState as? BudgetTabState.Loaded ?: run {
					Timber.w(IllegalStateException("Budget tab state not Loaded. Cannot add category."))
					return@launch
				}
				val viewStateModel = budgetState.budgetManager.getViewStateModelForIdentifier(action.groupViewStateIdentifier) ?: run {
					Timber.wtf("Couldn't find ViewStateModel for $action in state $budgetState")
					return@launch
				}
				// The identifier must belong to a group row, because only
				// MasterCategoryRowViewStateModel can create a draft sub-category. The cast throws
				// for any other model.
				val draftId = (viewStateModel as MasterCategoryRowViewStateModel).createDraftSubCategory()
				// The draft id is recorded in lastRowId and keyed in inlineEdits with a fresh
				// CreateCategory edit, so the following refresh shows the new row as a draft.
				lastRowId.set(draftId)
				inlineEdits.putEdit(draftId to BudgetEditAction.CreateCategory.create())
				// Edit and add paths pass false to the refresh; the removal paths and AutoAssign
				// pass true.
				runCalcsAndRefresh.execute(false)
			}

			is CategoryAction.AddCategoryGroup -> {
				if (commitEditsForTrigger(BudgetTabEvent.AddCategoryGroupSelected) is ValidationResult.Failure) return@launch
				inlineEdits.removeEditsMatching { it is BudgetEditAction.CreateCategoryGroup }
				val budgetState = tabState as? BudgetTabState.Loaded ?: run {
					Timber.w(IllegalStateException("Budget tab state not Loaded. Cannot add category group."))
					return@launch
				}
				// Unlike adding a category, this needs no view-state lookup. The draft group comes
				// straight from the budget manager.
				val draftId = budgetState.budgetManager.createDraftMasterCategory(null)
				lastRowId.set(draftId)
				inlineEdits.putEdit(draftId to BudgetEditAction.CreateCategoryGroup.create())
				runCalcsAndRefresh.execute(false)
			}

			CategoryAction.ReorderGroupsSelected -> onReorderGroupsSelected(this)

			is CategoryAction.EntityCategoryTapped -> {
				// Failure stops here. Success means a pending edit was committed and needs a
				// refresh after the tap is handled. Null means nothing was pending, so no refresh.
				val saved = when (commitEditsForTrigger(BudgetTabEvent.CategorySelected(action.identifier))) {
					is ValidationResult.Failure -> return@launch
					ValidationResult.Success -> true
					null -> false
				}
				val identifier = action.identifier
				val isDebt = action.isDebt
				// Non-debt categories are always selected. A debt category is selected only in
				// EDIT mode; in DEFAULT mode it opens category details with the debt flag set to
				// true.
				if (!isDebt) {
					selectCategory(identifier, action, isDebt)
				} else {
					val budgetState = tabState as? BudgetTabState.Loaded
					// When the state isn't Loaded, nothing is selected or opened, but a saved edit
					// still gets its refresh below.
					if (budgetState == null) {
						Timber.w(IllegalStateException("Budget tab state not Loaded. Could not handle CCPC tap."))
					} else {
						when (budgetState.tabMode) {
							BudgetTabMode.DEFAULT -> navigationHub.navigate(
								BudgetTabActions.toCategoryDetails(
									TypedCategory(action.entityId, action.categoryName, true),
									budgetState.budgetMonth
								)
							)

							BudgetTabMode.EDIT -> selectCategory(identifier, action, isDebt)
						}
					}
				}
				// The refresh comes after the selection or navigation, so it reflects both the
				// committed edit and the new selection.
				if (saved) runCalcsAndRefresh.execute(false)
			}

			CategoryAction.CategoryDeselected -> {
				val saved = when (commitEditsForTrigger(BudgetTabEvent.CategoryDeselected)) {
					is ValidationResult.Failure -> return@launch
					ValidationResult.Success -> true
					null -> false
				}
				// The selection is cleared only when the commit succeeded or nothing was pending.
				setSelection(Selection.None)
				if (saved) runCalcsAndRefresh.execute(false)
			}

			is CategoryAction.ContextMenuAddTransaction -> {
				val debtAccountId = getCategory.findSubCategory(action.categoryId).accountId
				// A sub-category with an account id opens transaction entry for that account as a
				// payment. Without one, entry opens with no account and the category id instead.
				if (debtAccountId != null) {
					val budgetState = tabState as? BudgetTabState.Loaded ?: run {
						Timber.w(IllegalStateException("Budget tab state not Loaded. Cannot process context menu interaction."))
						return@launch
					}

					analytics.logEvent2(AnalyticsEvent.UsedBudgetContextMenu(DisplayOption.TransactionOption.RecordPayment))

					// With isVelbeRio set, the amount is the category's balance for the budget
					// month, floored at zero. For example, -5000 gives 0 and 12000 gives 12000.
					// Otherwise the amount is 0.
					val amount = if (action.isVelbeRio) {
						getMscb(action.categoryId, budgetState.budgetMonth).balance.coerceAtLeast(0L)
					} else {
						0L
					}

					// The payee last used with that account is passed on, so entry can start with
					// it.
					val payeeId = getLastPayeeIdForDebtAccountId.execute(debtAccountId)
					eventChannel.send(BudgetAction.ShowTransactionEntry(debtAccountId, amount, false, payeeId, null))
				} else {
					analytics.logEvent2(AnalyticsEvent.UsedBudgetContextMenu(DisplayOption.TransactionOption.AddTransactionOption))
					eventChannel.send(BudgetAction.ShowTransactionEntry(null, 0L, true, null, action.categoryId))
				}
			}

			is CategoryAction.ContextMenuAssignMoney ->
				{
					analytics.logEvent2(AnalyticsEvent.UsedBudgetContextMenu(DisplayOption.TransactionOption.AssignMoneyOption))
					// Unlike a row tap, this selects directly without committing pending edits
					// first.
					setSelection(Selection.SelectedCategory(action.categoryId, action.viewStateId, action.isDebt))
				}

			is CategoryAction.ContextMenuEditTarget -> {
				val categoryId = action.categoryId
				// The older flow needs a Loaded state for its month. The newer one reads the month
				// from the budget tab and does not check the tab state.
				if (!useNewTargetEditingFlow.execute(categoryId)) {
					val budgetState = tabState as? BudgetTabState.Loaded ?: run {
						Timber.w(IllegalStateException("Budget tab state not Loaded. Cannot process context menu interaction."))
						return@launch
					}
					trackEditTargetSelected()
					navigationHub.navigate(
						BudgetTabActions.toGoalEditing(CategoryDetails(categoryId, budgetState.budgetMonth))
					)
				} else {
					trackEditTargetSelected()
					val displayName = action.categoryName

					// The editor is configured with the current month, the category id and name,
					// the saved target details, the true flag and PerformActions as its exit
					// strategy.
					val currentTargetDetails = getSavedTargetDetails.execute(categoryId)

					val currentMonth = budgetTab.currentMonth!!
					navigationHub.navigate(
						BudgetTabActions.toTargetEditing(
							EditTargetFragment.Configuration(
								currentMonth, categoryId, displayName, true, currentTargetDetails,
									EditTargetExitStrategy.PerformActions
							)
						)
					)
				}
			}

			is CategoryAction.ContextMenuMoveMoney -> {
				analytics.logEvent2(AnalyticsEvent.UsedBudgetContextMenu(DisplayOption.TransactionOption.MoveMoneyOption))
				val budgetState = tabState as? BudgetTabState.Loaded ?: run {
					Timber.w(IllegalStateException("Budget tab state not Loaded. Cannot process context menu interaction."))
					return@launch
				}

				// The category's budget for the Loaded month seeds the move-money screen as its
				// initial category.
				val budget = getMscb(action.categoryId, budgetState.budgetMonth)
				val initialCategory = SelectableCategory.createFromBudget(budget)
				val initialData = MoveMoneyFragment.InitialData.MoveFromReadyToAssign(initialCategory)
				navigationHub.navigate(
					BudgetTabActions.toMoveMoney(
						MoveMoneyFragment.Configuration(initialData, budgetState.budgetMonth)
					)
				)
			}

			is CategoryAction.ContextMenuSetCategoryPinned -> {
				analytics.logEvent2(AnalyticsEvent.UsedBudgetContextMenu(DisplayOption.TransactionOption.PinUnpinCategoryOption))
				setCategoryPinned.execute(action.categoryId, action.newValue)
			}

			is CategoryAction.ContextMenuSetTargetSnoozed -> {
				analytics.logEvent2(AnalyticsEvent.UsedBudgetContextMenu(DisplayOption.TransactionOption.SnoozeUnsnoozeTargetOption))
				val budgetState = tabState as? BudgetTabState.Loaded ?: run {
					Timber.w(IllegalStateException("Budget tab state not Loaded. Cannot process context menu interaction."))
					return@launch
				}
				val budget = getMscb(action.categoryId, budgetState.budgetMonth)
				// Snoozing uses the entity id of the month's budget entry rather than the category
				// id.
				setTargetSnoozed.execute(budget.getEntityId()!!, action.newValue, SnoozeLocation.LongPressCategory)
			}

			is CategoryAction.ContextMenuViewActivity -> {
				analytics.logEvent2(AnalyticsEvent.UsedBudgetContextMenu(DisplayOption.TransactionOption.ViewActivityOption))
				val budgetState = tabState as? BudgetTabState.Loaded ?: run {
					Timber.w(IllegalStateException("Budget tab state not Loaded. Cannot process context menu interaction."))
					return@launch
				}
				// The action logs two analytics events, the context-menu use and the activity
				// view, before it navigates.
				val category = getCategory.findSubCategory(action.categoryId)
				analytics.logEvent2(AnalyticsEvent.ViewedCategoryActivity(DisplayOption.MenuContext.BudgetRowContextMenu))

				navigationHub.navigate(
					BudgetTabActions.toTransactionsList(
						TransactionsListFragment.Configuration.CategoryTxns(
							category,
							GetTransactionsTimePeriod.SingleMonth(budgetState.budgetMonth)
						)
					)
				)
			}

			is CategoryAction.ContextMenuViewMoneyMoves -> {
				analytics.logEvent2(AnalyticsEvent.UsedBudgetContextMenu(DisplayOption.TransactionOption.ViewAssignedOption))
				val budgetState = tabState as? BudgetTabState.Loaded ?: run {
					Timber.w(IllegalStateException("Budget tab state not Loaded. Cannot process context menu interaction."))
					return@launch
				}

				// The money-moves screen is keyed by the month's budget entity id, not by the
				// category id.
				val budget = getMscb(action.categoryId, budgetState.budgetMonth)
				navigationHub.navigate(BudgetTabActions.toCategoryMoves(CategoryMovesFragment.Configuration(budget.getEntityId()!!)))
			}

			// view state action
			is CategoryAction.ViewStateInteracted -> when (val uiAction = action.viewStateAction) {
				is UiAction.HelpLinkSelected -> {
					val link = uiAction.helpPage.rawValue
					// Web links open externally, other pages open the in-app help
					if (link.startsWith("http")) {
						eventChannel.send(BudgetAction.LaunchHelp(link))
					} else {
						navigationHub.navigate(AppNavDirections.help(link))
					}
				}

				is UiAction.ItemSelected -> {
					val budget = tabState as? BudgetTabState.Loaded ?: run {
						Timber.w(IllegalStateException("Budget tab state not Loaded. Cannot process view state interaction."))
						return@launch
					}
					val viewStateModel = budget.budgetManager.getViewStateModelForIdentifier(uiAction.identifier) ?: run {
						Timber.wtf("Couldn't find ViewStateModel for $action in state $budget")
						return@launch
					}

					// The generic handling runs for every selected item, before the descriptor
					// switch. It happens even for None and for unhandled descriptors.
					handleGenericAction(uiAction, viewStateModel)

					val descriptor = uiAction.actionDescriptor
					when (descriptor) {
						ViewStateModelActionDescriptor.AddAccounts -> {
							if (featureFlags.isEnabled(UserFeatureFlag.AddAccountsIntro)) {
								eventChannel.send(BudgetAction.LaunchAddAccountsIntroduction)
							} else {
								eventChannel.send(BudgetAction.LaunchAddAccounts)
							}
						}
						ViewStateModelActionDescriptor.AutoAssign -> {
							// Pending edits are committed before auto-assign opens. A failed
							// commit stops navigation.
							val saved = when (commitEditsForTrigger(BudgetTabEvent.AutoAssignActionReceived)) {
								is ValidationResult.Failure -> return@launch
								ValidationResult.Success -> true
								null -> false
							}
							// The analytics call runs in a child coroutine started with ATOMIC, so
							// it can't be cancelled before it begins running.
							launch(start = CoroutineStart.ATOMIC) { trackAutoAssignOpened() }
							// The refresh finishes before navigation, so auto-assign opens on
							// recalculated data.
							if (saved) runCalcsAndRefresh.execute(true)
							navigationHub.navigate(BudgetTabActions.toAutoAssign())
						}
						ViewStateModelActionDescriptor.Help -> {
							// The Help descriptor requires actionMetadata to carry the help page.
							navigationHub.navigate(AppNavDirections.help(uiAction.actionMetadata!!))
						}
						ViewStateModelActionDescriptor.CategoryMoveMoney -> {
							correctOverassignmentAsync()
						}
						ViewStateModelActionDescriptor.CloseModal -> {
							closeDialog()
						}
						ViewStateModelActionDescriptor.EditActiveBudgetView -> {
							editActiveBudgetView()
						}
						ViewStateModelActionDescriptor.Reload -> { reload() }
						ViewStateModelActionDescriptor.ViewHidden -> {
							navigationHub.navigate(BudgetTabActions.toHiddenCategories())
						}
						ViewStateModelActionDescriptor.ViewOverspending -> {
							viewOverspentCategories()
						}
						ViewStateModelActionDescriptor.ViewUncategorized -> {
							viewUncategorizedTransactions()
						}
						ViewStateModelActionDescriptor.None -> {}
						else -> Timber.e(IllegalStateException("Unhandled view state action descriptor ${descriptor}."))
					}
				}

				else -> Timber.e(IllegalStateException("Unhandled view state action: $action."))
			}

			// Category rows: the name field's edits, its focus and its Done key.
			is CategoryAction.RenameConfirmed -> {
				// forDraft selects CreateCategory so drafts stay distinguishable from renames. The
				// removal in GroupViewStateSelected matches on that type.
				val value = if (action.forDraft) {
					BudgetEditAction.CreateCategory(action.newName)
				} else {
					BudgetEditAction.RenameCategory(action.newName)
				}
				// The latest name is stored under the row's identifier. Nothing is committed until
				// a submit or another trigger calls commitEditsForTrigger.
				inlineEdits.setEdit(action.identifier, value)
			}

			is CategoryAction.IdentifierDraftSelected -> {
				// Selecting a draft resets it to a fresh CreateCategory. For an existing category,
				// the row's pending edit is dropped, which discards an unsaved rename.
				if (action.forDraft) {
					inlineEdits.setEdit(action.identifier, BudgetEditAction.CreateCategory.create())
				} else {
					inlineEdits.removeEdit(action.identifier)
				}
			}

			is CategoryAction.IdentifierSwiped -> submitInlineEdits()
			is CategoryAction.IdentifierAdded -> handleNameFieldTookFocus(action.identifier)

			// Category group rows: the same, for a group's name.
			is CategoryAction.RenameRequested -> {
				val value = if (action.forDraft) {
					BudgetEditAction.CreateCategoryGroup(action.newName)
				} else {
					BudgetEditAction.RenameCategoryGroup(action.newName)
				}
				// Group names follow the same pattern as category names, with the
				// CreateCategoryGroup and RenameCategoryGroup edits.
				inlineEdits.setEdit(action.identifier, value)
			}

			is CategoryAction.IdentifierDraftToggled -> {
				if (action.forDraft) {
					inlineEdits.setEdit(action.identifier, BudgetEditAction.CreateCategoryGroup.create())
				} else {
					inlineEdits.removeEdit(action.identifier)
				}
			}

			is CategoryAction.IdentifierDeletionRequested -> submitInlineEdits()
			is CategoryAction.IdentifierDismissed -> handleNameFieldTookFocus(action.identifier)

			is CategoryAction.IdentifierEdited -> {
				// The trigger carries the row identifier, so the commit can tell which category is
				// about to be removed.
				if (commitEditsForTrigger(BudgetTabEvent.RemoveCategorySelected(action.identifier)) is ValidationResult.Failure) return@launch
				val budgetState = tabState as? BudgetTabState.Loaded ?: run {
					Timber.w(IllegalStateException("Budget tab state not Loaded. Cannot remove category."))
					return@launch
				}
				val viewStateModel = budgetState.budgetManager.getViewStateModelForIdentifier(action.identifier) ?: run {
					Timber.wtf("Couldn't find ViewStateModel for $action in state $budgetState")
					return@launch
				}
				// The identifier must belong to a sub-category row. The flow from remove() goes to
				// a new helper together with the row identifier and jsDispatcher.
				val flow = (viewStateModel as SubCategoryRowViewStateModel).remove()
				startCategoryRemoval(CategoryRemovalHelper(action.identifier, flow, jsDispatcher))
			}

			is CategoryAction.IdentifierRemoved -> {
				if (commitEditsForTrigger(BudgetTabEvent.RemoveCategoryGroupSelected(action.identifier)) is ValidationResult.Failure) return@launch
				val budgetState = tabState as? BudgetTabState.Loaded ?: run {
					Timber.w(IllegalStateException("Budget tab state not Loaded. Cannot remove category group."))
					return@launch
				}
				val viewStateModel = budgetState.budgetManager.getViewStateModelForIdentifier(action.identifier) ?: run {
					Timber.wtf("Couldn't find ViewStateModel for $action in state $budgetState")
					return@launch
				}
				// Same handling as category removal, but for a master category row. The cast
				// throws for any other model.
				val flow = (viewStateModel as MasterCategoryRowViewStateModel).remove()
				startCategoryRemoval(CategoryRemovalHelper(action.identifier, flow, jsDispatcher))
			}

			// The removal's recategorization: a category chosen for the moved transactions, or none.
			is CategoryAction.CategorySelected -> {
				// Without a pending removal helper, the choice is ignored.
				val helper = categoryRemovalHelper ?: return@launch
				// The helper records the chosen category before its next state is read.
				helper.onCategorySelected(action.categoryId)
				showRemovalStep(helper)
			}

			CategoryAction.CanceledRecategorization -> {
				val helper = categoryRemovalHelper
				if (helper != null) {
					// The helper is told first, then dropped. No refresh runs here, unlike when
					// showRemovalStep ends a removal.
					helper.onCategorySelectionCanceled()
					clearCategoryRemovalHelper()
				}
			}

			is CategoryAction.CategoryNameEntered -> appThemeSetting.setTheme(AppTheme.valueOf(action.name))
			CategoryAction.MonthPickerButtonTapped -> openMonthPicker()
			is CategoryAction.MonthSelected -> onMonthPicked(this, action.month)
			CategoryAction.MonthPickingCancelled -> clearMonthPickerState()
			CategoryAction.EditButtonTapped -> onUserTappedEditButton()
			CategoryAction.EditingDoneButtonTapped -> attemptToExitEditMode(this)

			is CategoryAction.SettingsRestrictionChanged -> navigationHub.navigate(
				BudgetTabActions.toAppSettings(if (action.restrictSettings) SettingsState.Partial else SettingsState.Full)
			)

			CategoryAction.ShowDisplayOptionsDialog -> {
				// The flag is read by the display options dialog. Both dismiss and done reset it
				// below.
				showDisplayOptionsDialog.value = true
			}

			CategoryAction.DisplayOptionsDialogDismissRequested,
			CategoryAction.DisplayOptionsDialogDoneTapped -> {
				showDisplayOptionsDialog.value = false
			}

			is CategoryAction.IndexSelected -> launch(Dispatchers.Main.immediate) { BudgetViewModelInsertRowAction(this@handleAction, action)() }

			is CategoryAction.TargetUpdatedInEditingFlow -> {
				// A goal editor exists only while a category is selected in edit mode. Otherwise
				// the update is logged and the modal stays open.
				val editor = (budgetTabEditorStateRepo.state.value as? EditTarget.EditModeGoal)?.wrappedEditor
				if (editor == null) {
					Timber.wtf("Failed to update BudgetEditModeGoalEditor with new TargetConfiguration.")
					return@launch
				}
				// Each component of the new configuration is handed over separately.
				val configuration = action.newTargetConfiguration
				editor.updateWithTargetConfigurationComponents(
					configuration.frequency,
					configuration.targetNextPeriodBehavior,
					configuration.amount,
					configuration.targetDate,
					configuration.dayOfWeek,
					configuration.dayOfMonth,
					configuration.customCadence,
					configuration.customCadenceFrequency
				)
				// The modal closes only after the editor has been updated.
				closeDialog()
			}

			CategoryAction.Scroll -> onScroll(this)
			CategoryAction.RefreshRequested -> onRefreshRequested(this)
			is CategoryAction.ErrorOccurred -> BudgetViewModelValidationErrorsAction(this@handleAction, action)()
			CategoryAction.OnStart -> onStart()
			CategoryAction.BackPressed -> handleBackPress(this)
			is CategoryAction.ButtonActionRequested -> onActionSheetButtonTapped(action.buttonIdentifier, action.actionDescriptor)
			is CategoryAction.ButtonActionTapped -> onAlertButtonTapped(action.buttonIdentifier, action.actionDescriptor)
			is CategoryAction.ButtonActionConfirmed -> performButtonAction(action.buttonIdentifier, action.actionDescriptor)
			CategoryAction.CurrencyEditRequested -> currencyEditRequested(this)
			CategoryAction.OnboardingWebContentClosed -> onboardingWebContentClosed(this)
			is CategoryAction.ItemSelected -> handleMenuItem(this, action.id)

			// The category's long-press menu.
			is CategoryAction.CategoryDetails2 -> selectedMonth.value = CategoryMenuBuilder.buildMenu(
				action.categoryId,
				action.categoryName,
				action.viewStateId,
				action.isVelbeRio,
				action.canBePinned,
				action.canBeUnpinned,
				action.canTargetBeSnoozed,
				action.isTargetSnoozed,
			)
			CategoryAction.ContextMenuDismissed -> closeDialog()

			// The row reports the state it was bound with, so a collapsed section expands.
			is CategoryAction.SectionToggled -> if (action.sectionIsCollapsed) {
				collapsedSectionsSetting.expandSection(action.sectionId)
			} else {
				collapsedSectionsSetting.collapseSection(action.sectionId)
			}
		}
	}
}

/**
 * The tapped row's entityId becomes the selected category, and its identifier becomes the
 * view-state id.
 */
private fun BudgetViewModel.selectCategory(identifier: String, action: CategoryAction.EntityCategoryTapped, isDebt: Boolean) {
	setSelection(Selection.SelectedCategory(action.entityId, identifier, isDebt))
}

private fun BudgetViewModel.trackAutoAssignOpened() {
	analytics.logEvent2(AnalyticsEvent.OpenedAutoAssign)
}

/**
 * Both target-editing branches call this, so each logs the same context-menu event.
 */
private fun BudgetViewModel.trackEditTargetSelected() {
	analytics.logEvent2(AnalyticsEvent.UsedBudgetContextMenu(DisplayOption.TransactionOption.CreateGoalEditGoalOption))
}

/**
 * Commits the pending name edits when a name field's Done key is pressed; a commit that saved
 * something is followed by calculations and a refresh.
 */
private suspend fun BudgetViewModel.submitInlineEdits() {
	// Only Success refreshes. Null (nothing pending) and Failure leave the screen as it is.
	if (commitEditsForTrigger(BudgetTabEvent.NameEditSubmitted) is ValidationResult.Success) {
		runCalcsAndRefresh.execute(false)
	}
}

/**
 * Starts a removal. An alert or action sheet means the user must confirm, so the helper is kept.
 * Null means no confirmation is needed, so only this row's inline edit is dropped. Any other type
 * throws and ends the coroutine before the refresh.
 */
private suspend fun BudgetViewModel.startCategoryRemoval(helper: CategoryRemovalHelper) {
	// The helper is advanced once before its state is read. The resulting state decides whether
	// the user must confirm.
	helper.advance()
	when (val state = helper.getCurrentState()) {
		is AlertViewState -> {
			// Kept so that the alert's and sheet's buttons can continue or cancel this removal.
			setCategoryRemovalHelper(helper)
			alertState.value = state
		}
		is ActionSheetViewState -> {
			setCategoryRemovalHelper(helper)
			eventChannel.send(BudgetAction.ShowBottomSheet(state))
		}
		null -> inlineEdits.removeEdit(helper.identifierBeingRemoved)
		else -> throw IllegalStateException("Unexpected view state of type ${state.type}.")
	}
	// The refresh runs in all three accepted cases, including while an alert or sheet still waits
	// for confirmation.
	runCalcsAndRefresh.execute(true)
}

/**
 * After a recategorization choice only an alert may follow; none ends the removal.
 */
private suspend fun BudgetViewModel.showRemovalStep(helper: CategoryRemovalHelper) {
	// The state is read as the helper's last call left it; advance isn't called here. Only the
	// null case clears the helper and refreshes.
	when (val state = helper.getCurrentState()) {
		is AlertViewState -> alertState.value = state
		null -> {
			clearCategoryRemovalHelper()
			runCalcsAndRefresh.execute(true)
		}
		else -> throw IllegalStateException("Unexpected view state of type ${state.type}.")
	}
}
