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
  P(ContextCompat.getColor(context, AppColors.BADGE_BACKGROUND))
  Q(ContextCompat.getColor(context, AppColors.BADGE_TEXT))
  T(context.resources.getDimensionPixelOffset(DimenIds.BADGE_OFFSET))
  R(3)
  // Returns the same drawable so the styling can be chained after creation.
  return this
}
