/*
 * Holds one entry in a category menu: its title, its icon and the action it sends.
 */
package app.category

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class CategoryMenuItemViewState(@StringRes val title: Int, @DrawableRes val iconRes: Int, val budgetAction: CategoryAction)
