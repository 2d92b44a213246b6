/*
 * Renders the signup offer's billing details as a scrolling rounded card of icon-and-text rows,
 * all built by one row helper. BillingSummary reads the screen height and decides whether the
 * warning row appears. ScrollableDetailsColumn then lays out three fixed rows, plus that optional
 * warning row, over a vertically stretched stripes bitmap. Titles, icons and bodies come from
 * resource ids, and the price row formats the offer's start date into its text. Only the warning
 * row draws a rotated stripes overlay across its title.
 */
package ynab.billing.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import app.keys.DrawableResources
import app.keys.TextStyles
import app.keys.ThemeColors
import ynab.billing.ResourceIds
import ynab.billing.data.BillingState
import androidx.compose.ui.res.colorResource
import app.keys.AppColors
import ynab.uicomponents.util.htmlToAnnotatedString

@Composable
fun BillingSummary(
    state: BillingState.Offer.Signup
) {
    // screenHeightDp is in dp, so a 640dp screen hides the warning row and a 700dp screen shows
    // it.
    val screenHeight = LocalConfiguration.current.screenHeightDp
    // Only screens at least 652dp tall show the active warning row
    ScrollableDetailsColumn(
        state = state,
        shouldShowActiveWarning = screenHeight >= 652
    )
}

@Composable
private fun ScrollableDetailsColumn(
    state: BillingState.Offer.Signup,
    shouldShowActiveWarning: Boolean,
    parentModifier: Modifier = Modifier
) {
    val stripesImage = DrawableResources.strikethroughStripes
    // Loaded once here and captured by the drawBehind lambda below, so every draw reuses the same
    // bitmap.
    val strikethroughBitmap: ImageBitmap = ImageBitmap.imageResource(stripesImage)

    // drawBehind comes after verticalScroll and padding, so the stripes are drawn inside the
    // padded, scrolling content area and scroll with the rows.
    Column(modifier = parentModifier
        .background(
            colorResource(AppColors.cardBackground), RoundedCornerShape(8.dp)
        )
        .verticalScroll(state = rememberScrollState())
        .padding(start = 28.dp, top = 24.dp, end = 28.dp, bottom = 24.dp)
        .drawBehind {
            // Stripes image stretched vertically to 80% of the column height
            val yOffset = size.height * 0.1f
            // The offsets are raw pixels, not dp: 50px right and down by a tenth of the drawn
            // height.
            translate(left = 50f, top = yOffset) {
                // Worked example: with a 500px area and a 100px bitmap, the ratio is 5, times 0.8
                // gives 4, so the bitmap is drawn 400px tall from y=50, leaving 50px clear at the
                // bottom.
                val strikethroughRatio = size.height / strikethroughBitmap.height
                val strikethroughBitmapScale = 0.8f
                val maxStrikethroughHeightRatio = strikethroughRatio * strikethroughBitmapScale
                // The pivot at the origin makes the stretch grow downward from the translated
                // top-left instead of from the centre; scaleX 1 keeps the bitmap's own width.
                scale(scaleX = 1f, scaleY = maxStrikethroughHeightRatio, pivot = Offset.Zero) {
                    drawImage(
                        image = strikethroughBitmap
                    )
                }
            }
        },
        verticalArrangement = Arrangement.spacedBy(16.dp)) {
        if (shouldShowActiveWarning) {
            // This is the only row with the title overlay; its body is wrapped verbatim rather
            // than passed through htmlToAnnotatedString.
            IconAndStrikeText(
                textRes = ResourceIds.activeWarningTitle,
                iconRes = DrawableResources.activeWarningIcon,
                text = buildAnnotatedString { append(stringResource(ResourceIds.activeWarningText)) },
                shouldShowStrikethrough = true
            )
        }

        // This body and the price body go through htmlToAnnotatedString, while the plain row below
        // is appended unchanged.
        IconAndStrikeText(
            textRes = ResourceIds.formattedDetailTitle,
            iconRes = DrawableResources.formattedDetailIcon,
            text = stringResource(ResourceIds.formattedDetailText).htmlToAnnotatedString(),
            shouldShowStrikethrough = false
        )

        IconAndStrikeText(
            textRes = ResourceIds.plainDetailTitle,
            iconRes = DrawableResources.plainDetailIcon,
            text = buildAnnotatedString { append(stringResource(ResourceIds.plainDetailText)) },
            shouldShowStrikethrough = false
        )

        // state.startDate is the format argument of the string resource, and the formatted result
        // is then converted.
        IconAndStrikeText(textRes = ResourceIds.priceDetailTitle,
            iconRes = DrawableResources.priceDetailIcon,
            text = stringResource(
                    ResourceIds.priceDetailText,
                    state.startDate
                ).htmlToAnnotatedString(),
            shouldShowStrikethrough = false)
    }
}

/**
 * Places a 40dp decorative icon, skipped by accessibility, left of a title-over-body column. When
 * asked, it paints stripes over the title.
 */
@Composable
private fun IconAndStrikeText(
    @StringRes textRes: Int,
    @DrawableRes iconRes: Int,
    text: AnnotatedString,
    shouldShowStrikethrough: Boolean
) {
    Row {
        Image(
            modifier = Modifier
                .height(40.dp)
                .width(40.dp)
                .align(Alignment.CenterVertically),
            painter = painterResource(iconRes),
            contentDescription = null
        )
        Column(modifier = Modifier.padding(start = 32.dp)) {
            // Each row loads the stripes bitmap itself, separately from the one in
            // ScrollableDetailsColumn.
            val strikethroughBitmap = ImageBitmap
                .imageResource(DrawableResources.strikethroughStripes)
            Text(
                text = stringResource(textRes),
                color = colorResource(AppColors.textPrimary),
                style = TextStyles.title,
                modifier = Modifier.drawWithContent {
                    // Content is drawn first so the stripes paint over the title text, not under
                    // it.
                    drawContent()
                    if (shouldShowStrikethrough) {
                        // The clip extends 10px past each side of the title but stays within its
                        // height, so the overlay cannot spill onto the body text.
                        clipRect(left = -10f, top = 0f, right = size.width + 10, bottom = size.height) {
                            // After a quarter turn counterclockwise about the top-left, topLeft is
                            // read in the rotated frame. Its -2/3 height puts the bitmap's lower
                            // edge two thirds down the title (40px for a 60px title), and the -20
                            // shifts it 20px left.
                            rotate(degrees = -90f, pivot = Offset.Zero) {
                                drawImage(
                                    strikethroughBitmap,
                                    topLeft = Offset(-size.height * 2 / 3, -20f)
                                )
                            }
                        }
                    }
                }
            )
            // The body text never gets the overlay.
            Text(
                text = text,
                color = colorResource(AppColors.textPrimary),
                style = TextStyles.body
            )
        }
    }
}
