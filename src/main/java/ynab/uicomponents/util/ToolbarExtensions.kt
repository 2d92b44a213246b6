/*
 * Shows the action bar's up button using the app's indicator drawable.
 */
package ynab.uicomponents.util

import androidx.appcompat.app.ActionBar
import app.keys.DrawableResources

fun ActionBar.configureToolbar() {
    setHomeAsUpIndicator(DrawableResources.homeAsUpIndicator)
    setDisplayHomeAsUpEnabled(true)
}
