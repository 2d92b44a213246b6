package ynab.overview.tabs.budget

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class Selection(): Parcelable {

    /**
     * Null exactly when the selection is None. The when covers every sealed subclass, so a new
     * subclass must be handled here.
     */
    fun categoryIdOrNull(): String? {
        return when (this) {
            is None -> null
            is SelectedCategory -> viewStateIdentifier
        }
    }

    /**
     * The category is selected.
     */
    @Parcelize
    data class SelectedCategory(
        /**
         * The category Id.
         */
        val categoryId: String,

        /**
         * The specific view state identifier.
         */
        val viewStateIdentifier: String,

        /**
         * True when it is known to be a debt category.
         */
        val isDebt: Boolean
    ) : Selection()

    /**
     * Nothing is selected.
     */
    @Parcelize
    data object None : Selection()
}
