/*
 * Builds the navigation action from the manage-views screen to the edit-view screen. Callers get
 * it from the companion factory, and navigation reads its action id and argument bundle. A null
 * view id is still stored under the "viewId" key.
 */
package ynab.focusedviews.manageviews

import android.os.Bundle
import androidx.navigation.NavDirections
import ynab.focusedviews.FocusedViewIds

internal class ManageViewsDirections private constructor() {
	companion object {
		fun actionToEditView(viewId: String?): NavDirections {
			return ActionManageViewsToEditView(viewId = viewId)
		}
	}

	private class ActionManageViewsToEditView(
		val viewId: String?,
	) : NavDirections {
		override val actionId: Int = FocusedViewIds.actionManageViewsToEditView

		override val arguments: Bundle
			get() {
				val result = Bundle()
				result.putString("viewId", this.viewId)
				return result
			}

		/**
		 * Equality and hash depend only on viewId, so two actions for the same view compare equal.
		 */
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is ActionManageViewsToEditView) return false
			if (viewId != other.viewId) return false
			return true
		}
		override fun hashCode(): Int {
			return viewId?.hashCode() ?: 0
		}
		override fun toString(): String {
			return "ActionManageViewsToEditView(viewId=$viewId)"
		}
	}
}
