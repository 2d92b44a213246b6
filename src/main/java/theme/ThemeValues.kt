package theme

import android.content.Context
import android.content.res.ColorStateList
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import app.keys.AppSpacing
import resources.ColorResolver

/** The icon tint of the current theme as a tint list, for views outside Compose. */
fun iconTint(context: Context): ColorStateList = ColorStateList.valueOf(ColorResolver.iconTint(context))

/** The horizontal margin that screen content keeps from the window edges. */
fun gutter(): Dp = AppSpacing.horizontalPadding()

/** The rounded shape of banners, with the app's corner radius. */
fun bannerShape(): Shape = RoundedCornerShape(AppSpacing.cornerRadius())
