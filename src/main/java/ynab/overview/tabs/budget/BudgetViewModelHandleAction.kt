package ynab.overview.tabs.budget

import app.analytics2.AnalyticsEvent
import analytics.AnalyticsProperty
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
import ynab.overview.tabs.budget.edit.EditResult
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
 * Every call launches its own coroutine in viewModelScope, so two actions sent close together can
 * interleave at suspension points. Each branch bails out with return@launch rather than throwing,
 * except where noted below.
 */
internal fun BudgetViewModel.handleAction(action: CategoryAction) {
	viewModelScope.launch {
		when(action) {
			is CategoryAction.FocusedViewSelected -> focusedViewsRepository.selectFocusedView(action.viewId)

			is CategoryAction.AddCategory -> {
				// A pending edit is resolved first, and a cancelled one aborts the add. Clearing
				// old NewCategoryName entries keeps at most one new-category draft being named.
				if (requestEdit(EditRequest.AddCategory) is EditResult.Cancelled) return@launch
				inlineEditRepo.removeAll { it is InlineEditValue.NewCategoryName }
				val budgetState = budgetTabState as? BudgetTabState.Loaded ?: run {
					Timber.w(IllegalStateException("Budget tab state not Loaded. Cannot add category."))
					return@launch
				}
				val viewStateModel = budgetState.budgetManager.getViewStateModelForIdentifier(action.masterCategoryId) ?: run {
					Timber.wtf("Couldn't find ViewStateModel for $action in state $budgetState")
					return@launch
				}
				// Throws ClassCastException if the identifier resolves to a model other than a
				// master category row.
				val draftId = (viewStateModel as MasterCategoryRowViewStateModel).createDraftSubCategory()
				// Set before the refresh runs so the new draft row is the one to focus.
				draftIdToFocus.set(draftId)
				inlineEditRepo.add(draftId to InlineEditValue.NewCategoryName.empty())
				runCalcsAndRefreshUseCase.execute(false)
			}

			is CategoryAction.AddCategoryGroup -> {
				if (requestEdit(EditRequest.AddCategoryGroup) is EditResult.Cancelled) return@launch
				inlineEditRepo.removeAll { it is InlineEditValue.NewCategoryGroupName }
				val budgetState = budgetTabState as? BudgetTabState.Loaded ?: run {
					Timber.w(IllegalStateException("Budget tab state not Loaded. Cannot add category group."))
					return@launch
				}
				val draftId = budgetState.budgetManager.createDraftMasterCategory(null)
				draftIdToFocus.set(draftId)
				inlineEditRepo.add(draftId to InlineEditValue.NewCategoryGroupName.empty())
				runCalcsAndRefreshUseCase.execute(false)
			}

			CategoryAction.ReorderTapped -> startReorder()

			is CategoryAction.CategoryTapped -> {
				// Cancelled stops here. Saved means a pending edit was committed and needs a
				// refresh after the tap is handled. Null means nothing was pending, so no refresh.
				val saved = when (requestEdit(EditRequest.SelectCategory(action.displayName))) {
					is EditResult.Cancelled -> return@launch
					EditResult.Saved -> true
					null -> false
				}
				val identifier = action.identifier
				val isDebt = action.isDebt
				// Non-debt categories always just become selected. Debt categories open the typed
				// category screen in default mode and are selected only in edit mode.
				if (!isDebt) {
					selectCategory(identifier, action, isDebt)
				} else {
					val budgetState = budgetTabState as? BudgetTabState.Loaded
					if (budgetState == null) {
						Timber.w(IllegalStateException("Budget tab state not Loaded. Could not handle CCPC tap."))
					} else {
						when (budgetState.mode) {
							BudgetTabMode.DEFAULT -> navigator.navigate(
								BudgetFragmentDirections.typedCategory(
									TypedCategory(identifier, action.accountId, true),
									budgetState.month
								)
							)

							BudgetTabMode.EDIT -> selectCategory(identifier, action, isDebt)
						}
					}
				}
				// This runs even when a debt tap was dropped because the state was not Loaded,
				// since the pending edit was already saved.
				if (saved) runCalcsAndRefreshUseCase.execute(false)
			}

			CategoryAction.CategoryDeselected -> {
				val saved = when (requestEdit(EditRequest.Deselect)) {
					is EditResult.Cancelled -> return@launch
					EditResult.Saved -> true
					null -> false
				}
				setSelection(Selection.None)
				if (saved) runCalcsAndRefreshUseCase.execute(false)
			}

			is CategoryAction.ShowTooltip -> {
				analytics.trackEvent(AnalyticsEvent.ViewedTooltip)
				tooltipState.value = TooltipState.create(
					action.title,
					action.message,
					action.positionX,
					action.positionY,
					action.width,
					action.height,
					action.arrowOffset,
					action.showAbove
				)
			}

			is CategoryAction.CategoryHiddenToggled -> {
				val saved = when (requestEdit(EditRequest.ToggleHidden)) {
					is EditResult.Cancelled -> return@launch
					EditResult.Saved -> true
					null -> false
				}
				// Selection is cleared before the category's visibility changes.
				setSelection(Selection.None)
				// The action carries the current hidden state, so the operation is its inverse.
				val hide = !action.isHidden
				val identifier = action.identifier
				if (hide) {
					categoryVisibility.hide(identifier)
				} else {
					categoryVisibility.unhide(identifier)
				}
				eventChannel.send(
					BudgetAction.ShowSnackbar(
						UiText.StringResource(
							if (hide) R.string.category_hidden else R.string.category_unhidden,
							arrayOf(action.categoryName)
						)
					)
				)
				// Refreshes only when a pending edit was saved; this branch does not refresh for
				// the visibility change itself.
				if (saved) runCalcsAndRefreshUseCase.execute(true)
			}

			is CategoryAction.ContextMenuAddTransaction -> {
				// A category linked to a debt account opens a transaction on that account with its
				// last payee. Any other category opens a generic add with this category
				// preselected.
				val debtAccountId = subCategoryRepository.get(action.identifier).debtAccountId
				if (debtAccountId != null) {
					val budgetState = budgetTabState as? BudgetTabState.Loaded ?: run {
						Timber.w(IllegalStateException("Budget tab state not Loaded. Cannot process context menu interaction."))
						return@launch
					}

					analytics.trackEvent(AnalyticsEvent.UsedBudgetContextMenu(AnalyticsProperty.ContextMenuOption.AddDebtTransaction))

					// Only credit categories prefill an amount, and it is the month's available
					// balance clamped at zero. For example, available -2500 gives 0 and available
					// 4000 gives 4000.
					val amount = if (action.isVelbeRio) {
						getBudgetUseCase.execute(action.identifier, budgetState.month).available.coerceAtLeast(0L)
					} else {
						0L
					}

					val payeeId = getLastPayeeIdForDebtAccountIdUseCase.execute(debtAccountId)
					eventChannel.send(BudgetAction.LaunchAddTransaction(debtAccountId, amount, false, payeeId, null))
				} else {
					analytics.trackEvent(AnalyticsEvent.UsedBudgetContextMenu(AnalyticsProperty.ContextMenuOption.AddTransaction))
					eventChannel.send(BudgetAction.LaunchAddTransaction(null, 0L, true, null, action.identifier))
				}
			}

			is CategoryAction.ContextMenuAssignMoney ->
				{
					analytics.trackEvent(AnalyticsEvent.UsedBudgetContextMenu(AnalyticsProperty.ContextMenuOption.AssignMoney))
					setSelection(Selection.SelectedCategory(action.identifier, action.displayName, action.isDebt))
				}

			is CategoryAction.ContextMenuEditTarget -> {
				val categoryId = action.identifier
				// The older flow needs a Loaded state for its month. The newer one reads the month
				// from monthProvider and does not check the tab state.
				if (!useNewTargetEditingFlowUseCase.execute(categoryId)) {
					val budgetState = budgetTabState as? BudgetTabState.Loaded ?: run {
						Timber.w(IllegalStateException("Budget tab state not Loaded. Cannot process context menu interaction."))
						return@launch
					}
					// In this flow the event is tracked only after the state check passes, so a
					// bail-out records nothing.
					trackEditTargetSelected()
					navigator.navigate(
						BudgetFragmentDirections.categoryDetails(CategoryDetails(categoryId, budgetState.month))
					)
				} else {
					trackEditTargetSelected()
					val displayName = action.displayName

					val currentTargetDetails = getSavedTargetDetailsUseCase.execute(categoryId)

					// Throws if no month is selected.
					val currentMonth = monthProvider.selectedMonth!!
					navigator.navigate(
						BudgetFragmentDirections.editTarget(
							EditTargetFragment.Configuration(
								currentMonth, categoryId, displayName, true, currentTargetDetails,
									EditTargetExitStrategy.PerformActions
							)
						)
					)
				}
			}

			is CategoryAction.ContextMenuMoveMoney -> {
				// Tracked before the state check, so the event is recorded even when this branch
				// bails out. The same ordering applies to the other context menu branches.
				analytics.trackEvent(AnalyticsEvent.UsedBudgetContextMenu(AnalyticsProperty.ContextMenuOption.MoveMoney))
				val budgetState = budgetTabState as? BudgetTabState.Loaded ?: run {
					Timber.w(IllegalStateException("Budget tab state not Loaded. Cannot process context menu interaction."))
					return@launch
				}

				val budget = getBudgetUseCase.execute(action.identifier, budgetState.month)
				val initialCategory = SelectableCategory.createFromBudget(budget)
				val initialData = MoveMoneyFragment.InitialData.MoveFromReadyToAssign(initialCategory)
				navigator.navigate(
					BudgetFragmentDirections.moveMoney(
						MoveMoneyFragment.Configuration(initialData, budgetState.month)
					)
				)
			}

			is CategoryAction.ContextMenuSetCategoryPinned -> {
				analytics.trackEvent(AnalyticsEvent.UsedBudgetContextMenu(AnalyticsProperty.ContextMenuOption.Pin))
				setCategoryPinnedUseCase.execute(action.identifier, action.newValue)
			}

			is CategoryAction.ContextMenuSetTargetSnoozed -> {
				analytics.trackEvent(AnalyticsEvent.UsedBudgetContextMenu(AnalyticsProperty.ContextMenuOption.Snooze))
				val budgetState = budgetTabState as? BudgetTabState.Loaded ?: run {
					Timber.w(IllegalStateException("Budget tab state not Loaded. Cannot process context menu interaction."))
					return@launch
				}
				val budget = getBudgetUseCase.execute(action.identifier, budgetState.month)
				// Throws if the budget has no entity id.
				setTargetSnoozedUseCase.execute(budget.entityId!!, action.newValue, SnoozeLocation.LongPressCategory)
			}

			is CategoryAction.ContextMenuViewActivity -> {
				analytics.trackEvent(AnalyticsEvent.UsedBudgetContextMenu(AnalyticsProperty.ContextMenuOption.ViewActivity))
				val budgetState = budgetTabState as? BudgetTabState.Loaded ?: run {
					Timber.w(IllegalStateException("Budget tab state not Loaded. Cannot process context menu interaction."))
					return@launch
				}
				val category = subCategoryRepository.get(action.identifier)
				// This is a second event on top of the context menu event above.
				analytics.trackEvent(AnalyticsEvent.ViewedCategoryActivity(AnalyticsProperty.ViewedActivityMethod.ContextMenu))

				navigator.navigate(
					BudgetFragmentDirections.transactions(
						TransactionsListFragment.Configuration.CategoryTxns(
							category,
							GetTransactionsTimePeriod.SingleMonth(budgetState.month)
						)
					)
				)
			}

			is CategoryAction.ContextMenuViewMoneyMoves -> {
				analytics.trackEvent(AnalyticsEvent.UsedBudgetContextMenu(AnalyticsProperty.ContextMenuOption.MoneyMoves))
				val budgetState = budgetTabState as? BudgetTabState.Loaded ?: run {
					Timber.w(IllegalStateException("Budget tab state not Loaded. Cannot process context menu interaction."))
					return@launch
				}

				val budget = getBudgetUseCase.execute(action.identifier, budgetState.month)
				// Throws if the budget has no entity id.
				navigator.navigate(BudgetFragmentDirections.categoryMoves(CategoryMovesFragment.Configuration(budget.entityId!!)))
			}

			// view state action
			is CategoryAction.ViewStateInteracted -> when (val uiAction = action.viewStateAction) {
				is UiAction.HelpLinkSelected -> {
					val link = uiAction.helpPage.rawValue
					// Web links open externally, other pages open the in-app help
					if (link.startsWith("http")) {
						eventChannel.send(BudgetAction.LaunchHelp(link))
					} else {
						navigator.navigate(AppNavDirections.help(link))
					}
				}

				is UiAction.ItemSelected -> {
					val budget = budgetTabState as? BudgetTabState.Loaded ?: run {
						Timber.w(IllegalStateException("Budget tab state not Loaded. Cannot process view state interaction."))
						return@launch
					}
					val viewStateModel = budget.budgetManager.getViewStateModelForIdentifier(uiAction.identifier) ?: run {
						Timber.wtf("Couldn't find ViewStateModel for $action in state $budget")
						return@launch
					}

					// Runs for every selected item before its descriptor is dispatched, including
					// descriptors that are unhandled.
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
							val saved = when (requestEdit(EditRequest.AutoAssign)) {
								is EditResult.Cancelled -> return@launch
								EditResult.Saved -> true
								null -> false
							}
							// ATOMIC start means this tracking coroutine cannot be cancelled
							// before it begins running. As a child launch, it does not hold up the
							// refresh or openAutoAssign below.
							launch(start = CoroutineStart.ATOMIC) { trackAutoAssignOpened() }
							// The refresh completes before auto-assign opens.
							if (saved) runCalcsAndRefreshUseCase.execute(true)
							openAutoAssign()
						}
						ViewStateModelActionDescriptor.Help -> {
							// Throws if the item carries no help link.
							navigator.navigate(AppNavDirections.help(uiAction.helpLink!!))
						}
						ViewStateModelActionDescriptor.CategoryMoveMoney -> {
							moveMoney()
						}
						ViewStateModelActionDescriptor.CloseModal -> {
							modalCloser.close()
						}
						ViewStateModelActionDescriptor.EditActiveBudgetView -> {
							editActiveBudgetView()
						}
						ViewStateModelActionDescriptor.Reload -> { reload() }
						ViewStateModelActionDescriptor.ViewHidden -> {
							viewHidden()
						}
						ViewStateModelActionDescriptor.ViewOverspending -> {
							viewOverspending()
						}
						ViewStateModelActionDescriptor.ViewUncategorized -> {
							viewUncategorized()
						}
						ViewStateModelActionDescriptor.None -> {}
						else -> Timber.e(IllegalStateException("Unhandled view state action descriptor ${descriptor}."))
					}
				}

				else -> Timber.e(IllegalStateException("Unhandled view state action: $action."))
			}

			is CategoryAction.CategoryNameChanged -> {
				// isNew selects NewCategoryName so drafts stay distinguishable from renames. The
				// removeAll in AddCategory matches on that type.
				val value = if (action.isNew) {
					InlineEditValue.NewCategoryName(action.name)
				} else {
					InlineEditValue.CategoryName(action.name)
				}
				inlineEditRepo.put(action.identifier, value)
			}

			is CategoryAction.CategoryNameEditingToggled -> {
				if (action.isEditing) {
					inlineEditRepo.put(action.identifier, InlineEditValue.NewCategoryName.empty())
				} else {
					inlineEditRepo.remove(action.identifier)
				}
			}

			is CategoryAction.CategoryNameSubmitted -> handleInlineEditResult(requestEdit(EditRequest.SaveInlineEdits))
			is CategoryAction.CategoryNameEditEnded -> endInlineEdit(action.identifier)

			is CategoryAction.CategoryGroupNameChanged -> {
				val value = if (action.isNew) {
					InlineEditValue.NewCategoryGroupName(action.name)
				} else {
					InlineEditValue.CategoryGroupName(action.name)
				}
				inlineEditRepo.put(action.identifier, value)
			}

			is CategoryAction.CategoryGroupNameEditingToggled -> {
				if (action.isEditing) {
					inlineEditRepo.put(action.identifier, InlineEditValue.NewCategoryGroupName.empty())
				} else {
					inlineEditRepo.remove(action.identifier)
				}
			}

			is CategoryAction.CategoryGroupNameSubmitted -> handleInlineEditResult(requestEdit(EditRequest.SaveInlineEdits))
			is CategoryAction.CategoryGroupNameEditEnded -> endInlineEdit(action.identifier)

			is CategoryAction.RemoveCategory -> {
				if (requestEdit(EditRequest.RemoveCategory(action.identifier)) is EditResult.Cancelled) return@launch
				val budgetState = budgetTabState as? BudgetTabState.Loaded ?: run {
					Timber.w(IllegalStateException("Budget tab state not Loaded. Cannot remove category."))
					return@launch
				}
				val viewStateModel = budgetState.budgetManager.getViewStateModelForIdentifier(action.identifier) ?: run {
					Timber.wtf("Couldn't find ViewStateModel for $action in state $budgetState")
					return@launch
				}
				val flow = (viewStateModel as SubCategoryRowViewStateModel).remove()
				val helper = CategoryRemovalHelper(action.identifier, flow, defaultDispatcher)
				helper.start()
				// The view state is read right after start(). An alert or action sheet means the
				// user must confirm, so the helper is kept. Null means no confirmation is needed,
				// so only this row's inline edit is dropped. Any other type throws and ends this
				// coroutine before the refresh.
				when (val state = helper.currentViewState()) {
					is AlertViewState -> {
						// Stored so that CategoryRemovalOptionSelected and
						// CategoryRemovalCancelled can continue or cancel this removal.
						categoryRemovalHelper = helper
						alertViewState.value = state
					}
					is ActionSheetViewState -> {
						categoryRemovalHelper = helper
						eventChannel.send(BudgetAction.ShowActionSheet(state))
					}
					null -> inlineEditRepo.remove(action.identifier)
					else -> throw IllegalStateException("Unexpected view state of type ${state.type}.")
				}
				// Runs whether or not a confirmation is pending.
				runCalcsAndRefreshUseCase.execute(true)
			}

			is CategoryAction.RemoveCategoryGroup -> {
				if (requestEdit(EditRequest.RemoveCategoryGroup(action.identifier)) is EditResult.Cancelled) return@launch
				val budgetState = budgetTabState as? BudgetTabState.Loaded ?: run {
					Timber.w(IllegalStateException("Budget tab state not Loaded. Cannot remove category group."))
					return@launch
				}
				val viewStateModel = budgetState.budgetManager.getViewStateModelForIdentifier(action.identifier) ?: run {
					Timber.wtf("Couldn't find ViewStateModel for $action in state $budgetState")
					return@launch
				}
				val flow = (viewStateModel as MasterCategoryRowViewStateModel).remove()
				val helper = CategoryRemovalHelper(action.identifier, flow, defaultDispatcher)
				helper.start()
				// Same handling as category removal, but for a master category row. The cast above
				// throws for any other model.
				when (val state = helper.currentViewState()) {
					is AlertViewState -> {
						categoryRemovalHelper = helper
						alertViewState.value = state
					}
					is ActionSheetViewState -> {
						categoryRemovalHelper = helper
						eventChannel.send(BudgetAction.ShowActionSheet(state))
					}
					null -> inlineEditRepo.remove(action.identifier)
					else -> throw IllegalStateException("Unexpected view state of type ${state.type}.")
				}
				runCalcsAndRefreshUseCase.execute(true)
			}

			is CategoryAction.CategoryRemovalOptionSelected -> {
				// Without a pending removal helper, the option is ignored.
				val helper = categoryRemovalHelper ?: return@launch
				helper.selectOption(action.optionId)
				val state = helper.currentViewState()
				// After an option is chosen, only an alert is accepted. A null state or an action
				// sheet throws.
				if (state !is AlertViewState) {
					throw IllegalStateException("Unexpected view state of type ${state?.type}.")
				}
				alertViewState.value = state
			}

			// Cancelling with no pending removal does nothing.
			CategoryAction.CategoryRemovalCancelled -> {
				val helper = categoryRemovalHelper
				if (helper != null) {
					helper.cancel()
					finishCategoryRemoval()
				}
			}

			is CategoryAction.AssignedEdited -> onAssignedEdited(this, action.categoryId, action.amount)
			is CategoryAction.AssignedSubmitted -> onAssignedSubmitted(this, action.categoryId, action.amount)
			is CategoryAction.AssignedCancelled -> onAssignedCancelled(action.categoryId, action.amount)
			is CategoryAction.ThemeSelected -> themeRepository.setTheme(AppTheme.valueOf(action.themeName))
			CategoryAction.NextMonthTapped -> showNextMonth(this)
			CategoryAction.PreviousMonthTapped -> showPreviousMonth(this)
			// The month title and the picker button both open the month picker.
			CategoryAction.MonthTitleTapped -> openMonthPicker()
			CategoryAction.MonthPickerButtonTapped -> openMonthPicker()
			CategoryAction.CurrentMonthTapped -> showCurrentMonth()
			CategoryAction.UndoTapped -> undo(this)
			is CategoryAction.MonthSelected -> selectMonth(this, action.month)
			CategoryAction.SearchTapped -> openSearch()
			CategoryAction.FocusedViewsTapped -> openFocusedViews()
			CategoryAction.CollapseAllTapped -> collapseAll()
			CategoryAction.ExpandAllTapped -> expandAll(this)
			is CategoryAction.BannerDismissed -> dismissBanner(this, action.bannerId)
			CategoryAction.EditModeTapped -> enterEditMode(this)
			CategoryAction.DoneTapped -> exitEditMode(this)
			CategoryAction.CancelTapped -> cancelEditMode(this)

			is CategoryAction.RestrictSettingsChanged -> navigator.navigate(
				BudgetFragmentDirections.settings(if (action.restricted) SettingsState.Partial else SettingsState.Full)
			)

			CategoryAction.ShowDisplayOptionsDialog -> {
				showDisplayOptionsDialogViewState.value = true
			}

			is CategoryAction.IndexSelected -> launch(Dispatchers.Main.immediate) { handleIndexSelected(action) }

			is CategoryAction.TargetConfigurationUpdated -> {
				// A goal editor exists only while edit mode is Editing. Otherwise the update is
				// logged and the modal stays open.
				val editor = (editModeStore.state.value as? EditModeState.Editing)?.goalEditor
				if (editor == null) {
					Timber.wtf("Failed to update BudgetEditModeGoalEditor with new TargetConfiguration.")
					return@launch
				}
				val configuration = action.configuration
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
				// The modal closes only after the editor has taken the new configuration.
				modalCloser.close()
			}

			is CategoryAction.Scroll -> launch(Dispatchers.Main.immediate) { handleScroll(action) }
		}
	}
}

/**
 * Shared by the non-debt tap and the debt tap in edit mode.
 */
private fun BudgetViewModel.selectCategory(identifier: String, action: CategoryAction.CategoryTapped, isDebt: Boolean) {
	setSelection(Selection.SelectedCategory(identifier, action.displayName, isDebt))
}

/**
 * Shared by both edit-target flows, so one event is tracked per tap whichever flow runs.
 */
private fun BudgetViewModel.trackEditTargetSelected() {
	analytics.trackEvent(AnalyticsEvent.UsedBudgetContextMenu(AnalyticsProperty.ContextMenuOption.EditTarget))
}
