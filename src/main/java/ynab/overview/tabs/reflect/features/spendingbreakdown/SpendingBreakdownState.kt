/*
 * Models the spending breakdown as either a loading placeholder or loaded data. Both expose a
 * header resource, a supertitle and a title. The loaded case adds optional row and graph view
 * states.
 */
package ynab.overview.tabs.reflect.features.spendingbreakdown

import ynab.app.StringIds
import ynab.overview.tabs.reflect.features.spendingbreakdown.SpendingBreakdownState.DataAvailable.RowViewStates

sealed interface SpendingBreakdownState {
  abstract val headerRes: Int
  abstract val supertitle: String
  abstract val title: String

  object LoadingState: SpendingBreakdownState {
    override val headerRes: Int = StringIds.spendingBreakdownHeader
    override val supertitle = ""
    override val title = ""
    /**
     * A fixed hashCode and toString give this singleton the same values on every run, unlike the
     * default identity hash.
     */
    override fun hashCode(): Int = 1925005778
    override fun toString(): String = "Loading"
  }
  data class DataAvailable(
    override val headerRes: Int,
    override val supertitle: String,
    override val title: String,
    val rowViewStates: RowViewStates?,
    val graphViewState: SpendingBreakdownGraphViewState?,
  ): SpendingBreakdownState {

    /**
     * allOtherCategories is nullable, so a state may list top categories without a combined
     * remainder row.
     */
    data class RowViewStates(val topNonInflowCategories: List<SpendingBreakdownOverviewRowViewState>, val allOtherCategories: SpendingBreakdownOverviewRowViewState?)
  }
}
