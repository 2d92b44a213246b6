/*
 * Draws one heading row with a small tinted leading icon, a single-line title and a trailing
 * chevron. Both icons are decorative, so the title text carries all the meaning for accessibility.
 */
package app.reflection.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.keys.AppColors
import app.keys.DrawableResources
import app.keys.TextStyles

@Composable
fun ReflectionCard(
    iconId: Int,
    title: String,
    modifier: Modifier = Modifier
) {
    // Modifier order matters here. heightIn comes before padding, so the 48dp minimum covers the
    // whole row including padding: 48 − 2×16 = 16dp is left for content, which the 16dp icon
    // fills. The heading semantics let screen readers jump between cards.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp)
            .padding(vertical = 16.dp)
            .semantics { heading() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // contentDescription is null because the icon only decorates the title beside it.
        Icon(
            painter = painterResource(id = iconId),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = colorResource(id = AppColors.reflectionCardContent)
        )

        Spacer(modifier = Modifier.width(8.dp))

        // weight(1f) gives the title whatever width the icons and spacers leave. A long title is
        // then cut with an ellipsis on one line instead of pushing the chevron off the row.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = colorResource(id = AppColors.reflectionCardContent),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyles.textStyle13
        )

        Spacer(modifier = Modifier.width(8.dp))

        // Uses its own chevron color, separate from the icon and title tint.
        Icon(
            painter = painterResource(id = DrawableResources.chevronRight),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = colorResource(id = AppColors.reflectionCardChevron)
        )
    }
}
