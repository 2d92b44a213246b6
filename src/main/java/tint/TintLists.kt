package tint

import android.content.Context
import android.content.res.ColorStateList
import app.keys.AppColors

/** Tints for row icons that should read as secondary. */
object TintLists {
    fun muted(context: Context): ColorStateList = ColorStateList.valueOf(context.getColor(AppColors.mutedColor))
}
