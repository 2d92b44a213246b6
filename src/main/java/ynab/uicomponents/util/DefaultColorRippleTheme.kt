/*
 * Singleton ripple theme bound to the app's default ripple color.
 */
package ynab.uicomponents.util

import app.keys.AppColors

internal object DefaultColorRippleTheme : ColorRippleTheme(
    defaultColorRes = AppColors.rippleDefault,
)
