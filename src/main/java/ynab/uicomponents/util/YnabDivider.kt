/*
 * Draws a 1 dp Material divider in the app's divider color, passing the caller's modifier through
 * unchanged.
 */
package ynab.uicomponents.util

import android.annotation.SuppressLint
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.keys.AppColors
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

@SuppressLint("InvalidDesignApi")
@Composable
fun YnabDivider(modifier: Modifier = Modifier) {
    Divider(
        modifier = modifier,
        color = colorResource(AppColors.divider),
        thickness = 1.dp,
    )
}
