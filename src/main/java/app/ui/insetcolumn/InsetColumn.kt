/*
 * Draws content inside an inset card made of three parts: an outer column padded horizontally, an
 * optional header above, and an inner column clipped to 12dp rounded corners with a color-resource
 * background and optional spacing between children. The second YnabInsetColumn overload and
 * InsetColumnWithHeader turn an InsetColumnHeaderViewState into that header, a title row plus an
 * 8dp gap, and delegate to the first YnabInsetColumn. InsetColumnHeader lays out the title, with
 * an optional subtitle pushed to the row's end on a shared baseline.
 */
package app.ui.insetcolumn

import app.keys.AppSpacing
import app.keys.AppColors
import app.keys.TextStyles
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun YnabInsetColumn(
    modifier: Modifier = Modifier,
    backgroundColor: Int = AppColors.insetBackground,
    padding: Dp = AppSpacing.horizontalPadding(),
    header: @Composable (ColumnScope.() -> Unit)? = null,
    spacing: Dp = 0.dp,
    content: @Composable ColumnScope.() -> Unit
) {
    // The padding wraps both the header and the card, so they share the same horizontal inset.
    val columnModifier = modifier
        .padding(horizontal = padding)
        .testTag("ynab-inset-column")

    Column(columnModifier) {
        // The header is invoked in the outer scope, so it sits above the card, outside its clip
        // and background; a null header draws nothing.
        header?.invoke(this)

        // Clip comes before background so that only the rounded shape is painted; in the other
        // order the background would fill square corners.
        Column(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(colorResource(backgroundColor)),
            verticalArrangement = Arrangement.spacedBy(spacing)
        ) {
            content()
        }
    }
}

/** A [YnabInsetColumn] headed by an [InsetColumnHeader] for [header], as [InsetColumnWithHeader] draws it. */
@Composable
fun YnabInsetColumn(
    modifier: Modifier = Modifier,
    header: InsetColumnHeaderViewState?,
    padding: Dp = AppSpacing.horizontalPadding(),
    content: @Composable ColumnScope.() -> Unit
) = InsetColumnWithHeader(modifier = modifier, padding = padding, viewState = header, content = content)

/**
 * Renders a [YnabInsetColumn], but first renders an [InsetColumnHeader] in the header section. If [viewState] is
 * null, no header is rendered.
 */
@Composable
fun InsetColumnWithHeader(
    modifier: Modifier = Modifier,
    backgroundColor: Int = AppColors.insetBackground,
    padding: Dp = AppSpacing.horizontalPadding(),
    viewState: InsetColumnHeaderViewState? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    // A null viewState yields a null header, so neither a header nor the 8dp gap appears; a title
    // of "Accounts" yields a lambda that draws that header and then the gap.
    val header: @Composable (ColumnScope.() -> Unit)? = viewState?.let {
        {
            InsetColumnHeader(it)
            Spacer(Modifier.height(8.dp))
        }
    }

    YnabInsetColumn(
        modifier = modifier,
        backgroundColor = backgroundColor,
        padding = padding,
        header = header,
        content = content
    )
}

@Composable
fun InsetColumnHeader(
    viewState: InsetColumnHeaderViewState,
    modifier: Modifier = Modifier
) {
    // Passing true merges the descendants' semantics, so the title and subtitle are exposed as one
    // heading node.
    Row(
        modifier = modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .semantics(true, ::applyHeaderSemantics)
    ) {
        // Both texts align by baseline, so their different text styles sit on one line.
        HeaderTitle(viewState.title, Modifier.wrapContentWidth().alignByBaseline())

        viewState.subtitle?.let {
            // The fixed 8dp spacer keeps a minimum gap, while the weighted spacer takes the
            // remaining width and pushes the subtitle to the row's end.
            Spacer(Modifier.width(8.dp))
            Spacer(Modifier.weight(1f))

            Text(
                text = it,
                modifier = Modifier.wrapContentWidth().alignByBaseline(),
                color = colorResource(AppColors.headerText),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyles.textStyle14Alt
            )
        }
    }
}

@Composable
fun HeaderTitle(
    title: String,
    modifier: Modifier = Modifier
) {
    Text(
        text = title,
        modifier = modifier,
        color = colorResource(AppColors.headerText),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyles.textStyle14
    )
}

/**
 * Marks the header row as a heading for accessibility services.
 */
private fun applyHeaderSemantics(receiver: SemanticsPropertyReceiver) {
    receiver.heading()
}
