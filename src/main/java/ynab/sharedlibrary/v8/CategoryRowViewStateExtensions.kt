/*
 * Reports bar data only when a sub-category row has at least one budget bar section.
 */
package ynab.sharedlibrary.v8

val SubCategoryRowViewState.hasBudgetBarData: Boolean
    get() = budgetBarSections.isNotEmpty()
