/*
 * Same provider behaviour, but widgets are built in single-category mode.
 */
package ynab.app.widget

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SingleCategoryWidgetProvider : Hilt_SingleCategoryWidgetProvider() {
    override val multiCategory: Boolean = false
}
