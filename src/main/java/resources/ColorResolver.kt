package resources

import android.content.Context
import androidx.core.content.ContextCompat
import app.keys.AppColors

/** Turns the colour roles of [AppColors] into colours of the current (light or dark) theme. */
object ColorResolver {
    /** The icon tint as a colour int, for views outside Compose. */
    fun iconTint(context: Context): Int = ContextCompat.getColor(context, AppColors.iconTint)
}
