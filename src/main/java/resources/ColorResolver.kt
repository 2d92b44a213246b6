package resources

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import app.keys.AppColors

/** Turns the colour roles of [AppColors] into colours of the current (light or dark) theme. */
object ColorResolver {
    @Composable
    fun resolve(@ColorRes id: Int): Color = colorResource(id)

    @Composable
    fun get(@ColorRes id: Int): Color = colorResource(id)

    @Composable
    fun resolveComposable(@ColorRes id: Int): Color = colorResource(id)

    /** The icon tint as a colour int, for views outside Compose. */
    fun iconTint(context: Context): Int = ContextCompat.getColor(context, AppColors.iconTint)
}

@Composable
fun resolve(@ColorRes id: Int): Color = colorResource(id)

@Composable
@JvmName("resolveColorId")
fun Int.resolve(): Color = colorResource(this)

@Composable
fun resolveString(@StringRes id: Int): String = stringResource(id)
