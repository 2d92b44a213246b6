/*
 * Draws the header band for the add-accounts introduction. The band is full width and 185dp tall,
 * filled with one theme color, with a drawable centered inside it and tinted with a second theme
 * color. Modifiers passed by the caller come first in the chain, ahead of the fixed width, height
 * and background.
 */
package ynab.guidance.addAccountsIntroduction

import app.keys.ThemeColors
import ynab.guidance.GuidanceDrawables

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
internal fun AddAccountsIntroductionImage(
    modifier: Modifier = Modifier,
) {
    Box(
        modifier
            .fillMaxWidth()
            .height(185.dp)
            .background(ThemeColors.themeColor53()),
        contentAlignment = Alignment.Center,
    ) {
        // Crop scales the drawable to cover the band and cuts off any overflow. The null
        // contentDescription makes accessibility services treat it as decorative.
        Image(
            painter = painterResource(id = GuidanceDrawables.addAccountsIntro),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            colorFilter = ColorFilter.tint(ThemeColors.themeColor27())
        )
    }
}
