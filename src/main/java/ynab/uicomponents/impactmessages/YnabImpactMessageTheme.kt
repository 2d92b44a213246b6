/*
 * Pairs each impact-message tone with a background color and a highlight color, both taken as Int
 * values from the app's color keys.
 */
package ynab.uicomponents.impactmessages

import app.keys.AppColors

enum class YnabImpactMessageTheme(
    val backgroundColor: Int,
    val highlightColor: Int
) {
    Warning(AppColors.warningBackground, AppColors.warningHighlight),
    Neutral(AppColors.neutralBackground, AppColors.neutralHighlight),
    Standard(AppColors.standardBackground, AppColors.standardHighlight),
    Positive(AppColors.positiveBackground, AppColors.positiveHighlight),
}
