package ynab.overview

import android.content.Context
import androidx.core.content.ContextCompat
import com.google.android.material.badge.BadgeDrawable
import app.keys.AppColors
import ynab.app.DimenIds

/**
 * Apply the shared badge styling: colors, vertical offset and a limit of 3.
 */
internal fun BadgeDrawable.applyBadgeStyle(context: Context): BadgeDrawable {
  backgroundColor = ContextCompat.getColor(context, AppColors.BADGE_BACKGROUND)
  badgeTextColor = ContextCompat.getColor(context, AppColors.BADGE_TEXT)
  verticalOffset = context.resources.getDimensionPixelOffset(DimenIds.BADGE_OFFSET)
  maxCharacterCount = 3
  // Returns the same drawable so the styling can be chained after creation.
  return this
}
