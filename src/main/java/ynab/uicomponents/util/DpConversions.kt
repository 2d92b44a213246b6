/*
 * Converts dp values to pixels using the given display metrics; the Int form truncates the result.
 */
package ynab.uicomponents.util

import android.util.DisplayMetrics
import android.util.TypedValue

fun Float.toPx(displayMetrics: DisplayMetrics) = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    this,
    displayMetrics
)

fun Int.toPxInt(displayMetrics: DisplayMetrics) = toFloat().toPx(displayMetrics).toInt()
