package categoryprogress

/**
 * What a category's progress ring shows for its target: an arc with the percent funded, or, when
 * nothing is funded and the target is behind, a filled warning circle with no progress to show.
 */
sealed interface BudgetPickerViewState {

    /** A ring with an arc over its track and the percent funded as its label. */
    sealed interface Progress : BudgetPickerViewState {
        val percent: Int

        /** The arc's share of the full circle, 0 to 100. */
        val arcPercent: Int
    }

    /** Fully funded (or more): a full arc labelled 100%. */
    data object Over : Progress {
        override val percent = 100
        override val arcPercent = 100
    }

    /** Partly funded; [isOverBudget] when the target is not on track. */
    data class Partial(override val percent: Int, val isOverBudget: Boolean) : Progress {
        override val arcPercent = percent.coerceIn(0, 100)
    }

    data object Empty : BudgetPickerViewState

    companion object {
        /** The ring for a target [percentComplete] funded, on track or not. */
        fun create(percentComplete: Int, onTrack: Boolean): BudgetPickerViewState = when {
            percentComplete >= 100 -> Over
            percentComplete <= 0 && !onTrack -> Empty
            else -> Partial(percentComplete.coerceAtLeast(0), isOverBudget = !onTrack)
        }
    }
}
