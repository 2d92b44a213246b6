package resources

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** Reads string resources inside a composition, in the current locale. */
object StringResolver {
    @Composable
    fun resolve(@StringRes id: Int): String = stringResource(id)

    @Composable
    fun resolveComposable(@StringRes id: Int): String = stringResource(id)
}
