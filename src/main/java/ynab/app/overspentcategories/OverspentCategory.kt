package ynab.app.overspentcategories

import java.io.Serializable
import ynab.slik.domain.entities.CategoryMonth

/**
 * Data class representing a single overspent category.
 */
data class OverspentCategory(
	val entityId: String,
	val name: String,
	val availableAmount: Long,
	val availableStatus: CategoryMonth.AvailableStatus,
	val availableAmountFormatted: String,
	val isDebt: Boolean,
	val isInteractive: Boolean,
) : Serializable
