package app.auth.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The banner at the top of the sign-in screens: the banner image on its background, laid out
 * with [modifier] (BannerLayout makes it clickable through it).
 */
@Composable
fun Banner(modifier: Modifier = Modifier) {
    Box(modifier = modifier) {
        BannerBackground()
    }
}
