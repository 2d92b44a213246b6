package components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.keys.AppColors
import app.keys.TextStyles

/** A small section header inside a card: the icon, then the text, centred in one row. */
@Composable
fun InteriorHeader(icon: ImageVector, modifier: Modifier = Modifier, text: String) {
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally), verticalAlignment = Alignment.CenterVertically) {
        Icon(icon, contentDescription = null, modifier = Modifier.size(20.dp), tint = colorResource(AppColors.iconTint))
        Text(text, style = TextStyles.textStyle16, color = colorResource(AppColors.primaryText))
    }
}

/** Body text in the theme's body style; [color] overrides the primary text colour when given. */
@Composable
fun StandardBodyText(color: androidx.compose.ui.graphics.Color?, modifier: Modifier = Modifier, text: String, textAlign: TextAlign? = null) {
    Text(text, modifier, color = color ?: colorResource(AppColors.primaryText), style = TextStyles.textStyle16Alt, textAlign = textAlign)
}
