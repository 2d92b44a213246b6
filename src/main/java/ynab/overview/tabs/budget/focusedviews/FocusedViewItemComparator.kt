/*
 * Orders edit-view groups by ascending sortIndex, treating equal indexes as equal.
 */
package ynab.overview.tabs.budget.focusedviews

import ynab.focusedviews.editview.EditViewGroup

internal class FocusedViewItemComparator : Comparator<EditViewGroup> {
    override fun compare(o1: EditViewGroup, o2: EditViewGroup)=  compareValues(o1.sortIndex, o2.sortIndex)
}
