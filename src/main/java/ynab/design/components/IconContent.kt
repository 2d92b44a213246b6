package ynab.design.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp

/**
 * Draws a drawable resource inside the given modifier's frame, inset by padding plus spacing, scaled
 * by contentScale and centred, with contentDescription as its alt text.
 */
@Composable
fun IconContent(
    @DrawableRes drawableId: Int,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    padding: PaddingValues = PaddingValues(),
    spacing: Dp = Dp(0f),
) {
    Box(modifier = modifier.padding(padding), contentAlignment = Alignment.Center) {
        Image(
            painter = painterResource(drawableId),
            contentDescription = contentDescription,
            modifier = Modifier.fillMaxSize().padding(spacing),
            contentScale = contentScale,
        )
    }
}
