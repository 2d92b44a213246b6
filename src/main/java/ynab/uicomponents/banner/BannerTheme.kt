package ynab.uicomponents.banner

import androidx.annotation.ColorRes
import app.keys.AppColors

/** The colour resources a banner paints with, one set per message role. */
enum class BannerTheme(
    @ColorRes val backgroundColor: Int,
    @ColorRes val textColor: Int,
    @ColorRes val badgeBackgroundColor: Int = AppColors.accent,
    @ColorRes val badgeTextColor: Int = AppColors.accentContent,
    @ColorRes val imageTintColor: Int = textColor,
    @ColorRes val chevronColor: Int = textColor,
) {
    Standard(AppColors.accent, AppColors.accentContent, AppColors.accentContent, AppColors.accent),
    Passive(AppColors.bannerBackground, AppColors.textPrimary),
    Success(AppColors.positiveBackground, AppColors.positiveText),
    Warning(AppColors.bannerWarningBackground, AppColors.warningText),
    Error(AppColors.negativeBalanceBackground, AppColors.negativeText),
}
