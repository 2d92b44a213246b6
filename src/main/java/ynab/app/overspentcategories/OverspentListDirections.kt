/*
 * Builds navigation directions from the overspent list to the category chooser. The directions
 * carry a cover-overspending configuration and a request key in a Bundle. The companion factory is
 * the only way to create the private directions class. Its arguments getter checks the
 * configuration's class at runtime to choose Parcelable or Serializable storage, and throws if the
 * class is neither.
 */
package ynab.app.overspentcategories

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ynab.app.ViewIds
import ynab.app.edit.CategoryChooserFragment

class OverspentListDirections {

	private data class ActionOverspentListToCategoryChooser(
		private val configuration: CategoryChooserFragment.Configuration.CoverOverspending,
		private val requestKey: String
	) : NavDirections {

		override val actionId: Int = ViewIds.actionOverspentListToCategoryChooser

		// A new bundle is built on every access.
		override val arguments: Bundle
			get() = Bundle().apply {
				// Parcelable is checked first, so a class that implements both is stored with
				// putParcelable.
				when {
					Parcelable::class.java.isAssignableFrom(CategoryChooserFragment.Configuration.CoverOverspending::class.java) -> {
						putParcelable("configuration", configuration as Parcelable)
					}

					Serializable::class.java.isAssignableFrom(CategoryChooserFragment.Configuration.CoverOverspending::class.java) -> {
						putSerializable("configuration", configuration as Serializable)
					}

					else -> throw UnsupportedOperationException(CategoryChooserFragment.Configuration.CoverOverspending::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
				}
				putString("requestKey", requestKey)
			}
	}

	companion object {
		fun actionToCategoryChooser(
			configuration: CategoryChooserFragment.Configuration.CoverOverspending,
			requestKey: String
		): NavDirections =
			ActionOverspentListToCategoryChooser(configuration, requestKey)
	}
}
