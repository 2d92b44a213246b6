package ui.banner

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import icons.IconSet
import icons.ChevronRight
import app.keys.TextStyles
import theme.bannerShape
import ynab.uicomponents.banner.BannerTheme
import ynab.uicomponents.banner.YnabBannerActionIndicatorType

/**
 * A banner showing a message [text], an optional badge and an optional chevron.
 *
 * @param text The message text displayed in the banner.
 * @param theme Color resources used by the banner.
 * @param badgeType Which badge to draw: none / count / image.
 * @param actionType Whether a chevron is shown on the right.
 * @param modifier Applied to the outer container.
 * @param onAction If non-null, the banner is clickable and calls it.
 */
@Composable
fun Banner(
    text: String,
    theme: BannerTheme,
    badgeType: BadgeType,
    actionType: YnabBannerActionIndicatorType,
    modifier: Modifier = Modifier,
    onAction: (() -> Unit)? = null
) {
    // Clip comes before background and clickable, so the fill and the press ripple both follow the
    // banner shape. The click modifier is added only when onAction is non-null; otherwise the
    // banner ignores taps.
    Box(
        modifier = modifier
            .clip(bannerShape())
            .background(colorResource(theme.backgroundColor))
            .then(if (onAction != null) Modifier.clickable(onClick = onAction) else Modifier)
    ) {
        // The text has weight 1, so it takes the space left over and wraps, while the badge and
        // chevron keep their own widths at the end.
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // ── Text ────────────────────────────────────────────────────────────
            Text(
                text = text,
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 12.dp)
                    .weight(1F),
                color = colorResource(theme.textColor),
                style = TextStyles.textStyle16Alt
            )

            // ── Badge ────────────────────────────────────────────────────────────
            when (badgeType) {
                is BadgeType.None -> { /* no badge */ }
                is BadgeType.Counted -> {
                    // Circular count badge, capped at "99+".
                    val count = badgeType.count
                    // Counts of 100 or more show "99+". For example, 7 shows "7" and 250 shows
                    // "99+". Negative counts are not capped and show as-is.
                    val label = if (count >= 100) "99+" else count.toString()
                    Box(
                        modifier = Modifier
                            .padding(top = 12.dp, end = 16.dp, bottom = 12.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // The circle comes first, so the label, centered in the same Box, draws on
                        // top of it. It stays 30dp at font scale 1 or below and grows with larger
                        // text.
                        Box(
                            modifier = Modifier
                                .size(dpSize(30))
                                .clip(CircleShape)
                                .background(colorResource(theme.badgeBackgroundColor))
                        )
                        Text(
                            text = label,
                            color = colorResource(theme.badgeTextColor),
                            style = TextStyles.textStyle13
                        )
                    }
                }
                is BadgeType.Image -> {
                    // With a null contentDescription, accessibility services skip this image. The
                    // tint replaces the drawable's own colors with the theme color.
                    Image(
                        painter = painterResource(badgeType.drawableRes),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = 16.dp)
                            .size(dpSize(32)),
                        colorFilter = ColorFilter.tint(
                            colorResource(theme.imageTintColor)
                        )
                    )
                }
            }

            // ── Chevron ──────────────────────────────────────────────────────────
            when (actionType) {
                YnabBannerActionIndicatorType.Chevron -> {
                    Icon(
                        imageVector = IconSet.ChevronRight,
                        contentDescription = null,
                        modifier = Modifier.padding(top = 12.dp, end = 16.dp, bottom = 12.dp),
                        tint = colorResource(theme.chevronColor)
                    )
                }
                YnabBannerActionIndicatorType.None -> {
                    // No indicator.
                }
            }
        }
    }
}

/** Returns [size] in dp, grown with the font scale when that makes it larger. */
@Composable
private fun dpSize(size: Int): Dp =
    maxOf(size.dp, with(LocalDensity.current) { size.sp.toDp() })
