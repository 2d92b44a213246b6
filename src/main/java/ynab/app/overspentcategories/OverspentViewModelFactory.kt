package ynab.app.overspentcategories

import java.time.YearMonth

/**
 * Creates [OverspentViewModel] instances.
 */
interface OverspentViewModelFactory {
	/**
	 * @param budgetMonth Instance of [YearMonth] indicating which budget month to load overspent
	 * 		categories from.
	 */
	fun createViewModel(budgetMonth: YearMonth): OverspentViewModel
}
