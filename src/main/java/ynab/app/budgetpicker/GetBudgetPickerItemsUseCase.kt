/*
 * Turns the current user's available budgets into a flat list of picker rows. The list opens with
 * an owned-budgets header, followed by those budgets or a placeholder message, and adds a shared
 * section when shared budgets are known. execute maps each emission of the observed budgets
 * through buildPickerItems, which lays out sections as private PickerItem values. It then converts
 * those into BudgetListItem rows, adding a relative "Last used" subtitle.
 */
package ynab.app.budgetpicker

import android.content.res.Resources
import android.text.format.DateUtils
import app.budget.LoadableBudget
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import timber.log.Timber
import app.userstore.UserStore
import ynab.app.StringIds
import ynab.slik.domain.AvailableBudgets
import ynab.slik.domain.FindAvailableBudgetsUseCase

class GetBudgetPickerItemsUseCase(
	private val userStore: UserStore,
	private val findAvailableBudgets: FindAvailableBudgetsUseCase,
	private val clock: Clock,
	private val resources: Resources,
	private val io: CoroutineDispatcher
) {

	/**
	 * The user id is read once, when execute is called, not on each emission.
	 */
	fun execute(activeBudgetId: String?): Flow<List<BudgetListItem>> {
		val userId = userStore.user?.userId
		if (userId != null) {
			return findAvailableBudgets.observeAvailableBudgets(userId)
				.map { availableBudgets ->
					val now = clock.now()
					val items = buildPickerItems(availableBudgets, activeBudgetId)
					items.map { item ->
						when (item) {
							is PickerItem.BudgetItem -> {
								// A budget with no lastModifiedAt gets a null timestamp instead of
								// a subtitle.
								val subtitle = item.budget.lastModifiedAt
									?.let { formatLastUsed(lastModified = it, now = now) }
								BudgetListItem.BudgetItem(
									name = item.budget.budgetName,
									timestamp = subtitle,
									isDownloaded = item.budget.isAvailableLocally,
									isHighlighted = item.isActive,
									budgetVersionId = item.budget.budgetVersionId
								)
							}
							is PickerItem.TitleItem -> BudgetListItem.HeaderItem(text = item.title)
							is PickerItem.MessageItem -> BudgetListItem.LabelItem(text = item.message)
						}
					}
				}
		} else {
			Timber.wtf("No user id")
			// The empty flow completes without emitting, so collectors receive no list at all.
			return emptyFlow()
		}
	}

	private fun buildPickerItems(
		availableBudgets: AvailableBudgets,
		activeBudgetId: String?
	): List<PickerItem> {
		val ownedBudgetsHeaderTitle = resources.getString(StringIds.ownedBudgetsHeader)
		return buildList {
			add(PickerItem.TitleItem(ownedBudgetsHeaderTitle))

			// A budget is marked active when its budgetVersionId equals activeBudgetId.
			val ownedBudgets = availableBudgets.owned
				.map { budget ->
					PickerItem.BudgetItem(
						budget = budget,
						isActive = budget.budgetVersionId == activeBudgetId
					)
				}
				.ifEmpty {
					// An empty owned list becomes a single message row, so the header is never
					// shown alone.
					listOf(PickerItem.MessageItem(resources.getString(StringIds.noOwnedBudgets)))
				}
			addAll(ownedBudgets)

			val sharedBudgets = availableBudgets.sharedWith
			// A null sharedWith drops the whole shared section. An empty list still gets the
			// header and a message, so owned [A] and shared [] give: header, A, shared header,
			// message.
			if (sharedBudgets != null) {
				val sharedWithHeaderTitle = resources.getString(StringIds.sharedBudgetsHeader)
				add(PickerItem.TitleItem(sharedWithHeaderTitle))
				sharedBudgets.map { budget ->
					PickerItem.BudgetItem(
						budget = budget,
						isActive = budget.budgetVersionId == activeBudgetId
					)
				}
					.ifEmpty {
						listOf(PickerItem.MessageItem(resources.getString(StringIds.noSharedBudgets)))
					}
					.let { addAll(it) }
			}
		}
	}

	/**
	 * Holds section layout apart from the UI row types that execute produces.
	 */
	private sealed interface PickerItem {
		class BudgetItem(
			val budget: LoadableBudget,
			val isActive: Boolean
		) : PickerItem
		class TitleItem(val title: String) : PickerItem
		class MessageItem(val message: String) : PickerItem
	}

	private fun formatLastUsed(lastModified: Instant, now: Instant): String {
		// Times are rendered relative to now at a minimum resolution of one second.
		val formattedTime = DateUtils.getRelativeTimeSpanString(
			lastModified.toEpochMilliseconds(),
			now.toEpochMilliseconds(),
			DateUtils.SECOND_IN_MILLIS
		)
		return "Last used $formattedTime"
	}
}
