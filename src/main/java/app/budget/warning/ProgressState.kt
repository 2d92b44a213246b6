package app.budget.warning

/**
 * A target's progress as its view shows it: the category progress ring's state, built from the
 * percent funded and whether the target is on track.
 */
typealias ProgressState = categoryprogress.BudgetPickerViewState
