/*
 * Pairs each pill style with a background drawable ID and a text color, both held as plain Ints;
 * Zero uses the subtle background.
 */
package ynab.shared_library_ui.budget

import app.keys.AppColors
import ynab.shared_library_ui.DrawableIds

enum class PillTheme(val backgroundDrawable: Int, val textColor: Int) {
    Negative(
        DrawableIds.error_pill_background,
        AppColors.negativeText
    ),
    Positive(
        DrawableIds.success_pill_background,
        AppColors.positiveText
    ),
    Warning(
        DrawableIds.warning_pill_background,
        AppColors.warningText
    ),
    Zero(
        DrawableIds.subtle_pill_background,
        AppColors.zeroText
    )
}
