/*
 * Renders a headline block: an optional smaller supertitle above a larger title. Both are
 * single-line, ellipsized and aligned with the caller's textAlign. The column merges its children
 * for accessibility so they are announced together. The file also exposes one shared
 * month-and-year DateTimeFormatter.
 */
package app.reflection.ui

import app.keys.AppColors
import app.keys.TextStyles
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import java.time.format.DateTimeFormatter

/**
 * DateTimeFormatter is immutable and thread-safe, so a single instance is shared. ofPattern
 * without a locale uses the default locale when it is created, so month names follow that locale.
 */
private val monthYearFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("MMMM yyyy")

@Composable
fun ReflectionHeader(
    supertitle: String?,
    title: String,
    textAlign: TextAlign,
    modifier: Modifier = Modifier
) {
    // mergeDescendants makes screen readers read the supertitle and title as one node.
    Column(
        modifier = modifier
            .semantics(mergeDescendants = true) {}
    ) {
        // With no supertitle, the 4dp spacer is skipped too, so the title sits flush at the top.
        if (supertitle != null) {
            supertitleText(
                supertitle = supertitle,
                textAlign = textAlign
            )
            Spacer(modifier = Modifier.height(4.dp))
        }
        headlineValueText(
            title = title,
            textAlign = textAlign
        )
    }
}

@Composable
private fun supertitleText(
    supertitle: String,
    textAlign: TextAlign,
    modifier: Modifier = Modifier
) {
    // fillMaxWidth is what lets textAlign take effect; without it the Text would wrap its content
    // and alignment would have no room to act.
    Text(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .testTag("reflection-card-headline-label"),
        text = supertitle,
        color = colorResource(id = AppColors.secondaryText),
        textAlign = textAlign,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyles.textStyle16Alt
    )
}

@Composable
private fun headlineValueText(
    title: String,
    textAlign: TextAlign,
    modifier: Modifier = Modifier
) {
    // Uses the same one-line ellipsis and alignment as the supertitle, with a larger style and
    // primary color.
    Text(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .testTag("reflection-card-headline-value"),
        text = title,
        color = colorResource(id = AppColors.primaryText),
        textAlign = textAlign,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyles.textStyle24Alt
    )
}

/**
 * Returns the same shared instance on every call.
 */
fun getMonthYearFormatter(): DateTimeFormatter {
    return monthYearFormatter
}
