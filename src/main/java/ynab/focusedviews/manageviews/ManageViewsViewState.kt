/*
 * Describes what the manage-views screen shows. It starts in a loading state, then moves to a
 * loaded state holding the mode, the rows, whether a view can be created, and an optional delete
 * awaiting confirmation.
 */
package ynab.focusedviews.manageviews

import app.sections.ManagedViewRowViewState

sealed interface ManageViewsViewState {
	data object LoadingState : ManageViewsViewState {
		override fun toString(): String {
			return "Loading"
		}
	}

	data class LoadedState(
		val mode: Mode,
		val views: List<ManagedViewRowViewState>,
		val canCreateView: Boolean,
		val deleteConfirmation: DeleteConfirmation?,
	) : ManageViewsViewState {
		override fun toString(): String {
			return "Loaded(mode=$mode, views=$views, canCreateView=$canCreateView, deleteConfirmation=$deleteConfirmation)"
		}
	}

	enum class Mode {
		Edit,
		View,
	}

	data class DeleteConfirmation(
		val viewId: String,
		val viewName: String,
	)
}
