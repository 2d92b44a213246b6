/*
 * Holds the texts, selection state and emphasis flag for one selectable next-period behavior row.
 */
package ynab.overview.tabs.budget.targets.editing.selectbehavior

import ynab.sharedlibrary.v8.TargetNextPeriodBehavior
import ynab.ui_utils.UiText

data class PrinoNorRowViewState(
    val behavior: TargetNextPeriodBehavior,
    val title: UiText.UiTextResource,
    val subtitle: Int, // StringRes
    val body: UiText.UiTextResource?,
    val selected: Boolean,
    val emphasize: Boolean,
)
