/*
 * Draws a dismissible card-style callout with Jetpack Compose: an optional image, a title, body
 * text, a highlighted item list, a tag pill and a close button. The public entry point parses the
 * highlighted text once and hands everything to calloutWithLayout. That function resolves a single
 * CalloutColors value from role and theme, builds the root semantics and click modifiers, wraps
 * the content in a themed surface, and picks the horizontal or vertical arrangement. The private
 * helpers all draw from that same colors value. The tag pill only looks like a button; the click
 * and the dismiss accessibility action are attached to the whole card.
 */
@file:Suppress("DEPRECATION_ERROR")

package evvinia

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import callouts.CalloutColors
import callouts.CalloutIcon
import app.keys.TextStyles
import app.highlight.HighlightedTextState
import app.highlight.highlightedText as ImpactMessage
import icons.Icons
import icons.Close
import ynab.uicomponents.callouts.properties.CalloutLayout
import ynab.uicomponents.callouts.properties.CalloutRole
import ynab.uicomponents.callouts.properties.CalloutTheme
import ynab.uicomponents.emphasis.emphasisStroke
import ynab.uicomponents.util.ColorRippleTheme2

/**
 * Public entry point that takes raw strings. The highlighted text is parsed only when it is
 * non-null, so passing null renders no item list in either layout. The horizontal layout never
 * receives body, so body text is dropped there.
 */
@Composable
fun callout(
    role: CalloutRole,
    theme: CalloutTheme,
    layout: CalloutLayout,
    modifier: Modifier = Modifier,
    title: String? = null,
    body: String? = null,
    highlightedText: String? = null,
    image: CalloutIcon? = null,
    tag: String? = null,
    tagIcon: ImageVector? = null,
    onTagClick: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
) {
    calloutWithLayout(
        role = role,
        theme = theme,
        layout = layout,
        highlighted = highlightedText?.let { HighlightedTextState.parse(it) },
        modifier = modifier,
        title = title,
        body = body,
        image = image,
        tag = tag,
        tagIcon = tagIcon,
        onTagClick = onTagClick,
        onDismiss = onDismiss,
    )
}

/**
 * Shared callout implementation: sets up the hierarchy, applies dismiss and click semantics,
 * then delegates the layout body to [horizontalCallout] or [verticalCallout].
 */
@Composable
fun calloutWithLayout(
    role: CalloutRole,
    theme: CalloutTheme,
    layout: CalloutLayout,
    highlighted: HighlightedTextState?,
    modifier: Modifier = Modifier,
    title: String? = null,
    body: String? = null,
    image: CalloutIcon? = null,
    tag: String? = null,
    tagIcon: ImageVector? = null,
    onTagClick: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
) {
    // Colors are resolved once from role and theme, and this one value is passed to every child,
    // so text, buttons, ripple and stroke always come from the same palette.
    val callout = CalloutColors.colorsFor(role, theme)

    // Merging descendants makes screen readers treat the whole card as one node. That is why the
    // tag and dismiss button expose their behavior through the root's click label and custom
    // action rather than through their own nodes.
    val rootModifier = modifier
        .testTag("ynab-callout-component")
        .semantics(mergeDescendants = true) {
            // The "Dismiss" custom action is added only when a dismiss callback exists. The lambda
            // returns true to report that the action was handled.
            onDismiss?.let { onDismiss ->
                customActions = listOf(CustomAccessibilityAction("Dismiss") { onDismiss(); true })
            }
        }
        .then(
            if (onTagClick != null && tag != null) {
                // The entire card becomes the click target, labelled with the tag text. This
                // happens only when both the tag and its callback are present, which matches the
                // only case in which the layouts draw the tag pill.
                Modifier.clickable(
                    enabled = true,
                    onClickLabel = tag,
                    role = Role.Button,
                    onClick = onTagClick,
                )
            } else {
                // This no-op modifier leaves the chain unchanged, so the card stays non-clickable
                // when there is no tag or no callback.
                Modifier
            },
        )

    // The root modifier goes on the surface, so the test tag, semantics and click area cover the
    // card's full rounded bounds.
    calloutSurface(callout, theme, rootModifier) {
        when (layout) {
            CalloutLayout.Horizontal -> horizontalCallout(
                colors = callout,
                title = title,
                highlighted = highlighted,
                image = image,
                tag = tag,
                tagIcon = tagIcon,
                onTagClick = onTagClick,
                onDismiss = onDismiss,
            )

            CalloutLayout.Vertical -> verticalCallout(
                colors = callout,
                title = title,
                body = body,
                highlighted = highlighted,
                image = image,
                tag = tag,
                tagIcon = tagIcon,
                onTagClick = onTagClick,
                onDismiss = onDismiss,
            )
        }
    }
}

/**
 * Horizontal variant of the callout. An optional [image] is displayed to the left of the text
 * column; an optional [tag] button and dismiss button are rendered to the right.
 * Body text is not supported.
 */
@Composable
private fun horizontalCallout(
    colors: CalloutColors,
    title: String?,
    highlighted: HighlightedTextState?,
    modifier: Modifier = Modifier,
    image: CalloutIcon? = null,
    tag: String? = null,
    tagIcon: ImageVector? = null,
    onTagClick: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
) {
    // Show optional icon on the left column
    Row(
        modifier = modifier.padding(
            start = 16.dp,
            top = 16.dp,
            end = if (onDismiss != null) 4.dp else 16.dp,
            bottom = 16.dp,
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The image is followed by a 12dp gap only when it is present, so text without an image
        // starts at the 16dp start padding.
        image?.let {
            calloutImage(
                layout = CalloutLayout.Horizontal,
                image = it,
                colors = colors,
                modifier = Modifier.align(Alignment.CenterVertically),
            )
            Spacer(Modifier.width(12.dp))
        }
        // Weight 1 gives the text column whatever width remains after the image, tag and dismiss
        // button are measured, so long text wraps instead of pushing those items off the edge.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // Titles use textStyle13 in this layout and textStyle14 in the vertical one.
            title?.let {
                calloutStyledText(
                    text = it,
                    colors = colors,
                    style = TextStyles.textStyle13,
                    textAlign = TextAlign.Start,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            // The column's 4dp spacedBy puts a gap only between children that are actually
            // emitted, so a title alone has no trailing space.
            highlighted?.let {
                calloutItemList(
                    highlighted = it,
                    colors = colors,
                    textAlign = TextAlign.Start,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }

        // A tag without onTagClick is not drawn at all. The callback is not passed to the pill;
        // taps are handled by the root clickable.
        tag?.let { label ->
            if (onTagClick != null) {
                Spacer(Modifier.width(8.dp))
                calloutTag(
                    colors = colors,
                    text = label,
                    modifier = Modifier.wrapContentWidth(),
                    icon = tagIcon,
                )
                // With a dismiss button present, the end spacing is tag, then 4dp, then the 24dp
                // button, then the Row's reduced 4dp end padding instead of the usual 16dp.
                if (onDismiss != null) {
                    Spacer(Modifier.width(4.dp))
                }
            }
        }

        // The close button sits last in the Row, so it is always the rightmost item, vertically
        // centered.
        onDismiss?.let { dismissCallback ->
            calloutDismissButton(
                colors = colors,
                onDismiss = dismissCallback,
                modifier = Modifier.align(Alignment.CenterVertically),
            )
        }
    }
}

/**
 * Vertical variant of the callout. An optional [image] is shown above the title; optional
 * [body] text and [highlighted] item lists appear below the title. An optional [tag] button
 * is rendered at the bottom, and a dismiss button at the top.
 */
@Composable
private fun verticalCallout(
    colors: CalloutColors,
    title: String?,
    body: String?,
    highlighted: HighlightedTextState?,
    modifier: Modifier = Modifier,
    image: CalloutIcon? = null,
    tag: String? = null,
    tagIcon: ImageVector? = null,
    onTagClick: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
) {
    // Box lets the dismiss button overlay the top-end corner instead of taking space in the
    // column's flow.
    Box(modifier = modifier) {
        // The button is inset 4dp from the top-end corner and is 24dp square, so it covers the
        // outer 28dp of that corner.
        onDismiss?.let {
            calloutDismissButton(
                colors = colors,
                onDismiss = it,
                modifier = Modifier.align(Alignment.TopEnd).padding(4.dp),
            )
        }
        // Title and body add 32dp horizontal padding on top of this 16dp, so centered text starts
        // 48dp from each edge. That is clear of the 28dp the dismiss button occupies.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center)
                .padding(16.dp),
        ) {
            // Icon is centered at the top
            image?.let { icon ->
                calloutImage(
                    layout = CalloutLayout.Vertical,
                    image = icon,
                    colors = colors,
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                )
                // The 8dp gap below the image is emitted only when an image exists.
                Spacer(Modifier.height(8.dp))
            }

            title?.let {
                calloutStyledText(
                    text = it,
                    colors = colors,
                    style = TextStyles.textStyle14,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(horizontal = 32.dp).fillMaxWidth(),
                )
            }

            // The 4dp gap before the body depends only on the title. With no title, the body
            // follows the image spacer directly.
            body?.let {
                if (title != null) {
                    Spacer(modifier = Modifier.height(4.dp))
                }
                calloutText(
                    text = it,
                    colors = colors,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(horizontal = 32.dp).fillMaxWidth(),
                )
            }
            // This gap also checks only the title, not the body. With title, body and list there
            // is a 4dp gap before the body and another before the list; with a body but no title,
            // the list follows the body with no gap.
            highlighted?.let {
                if (title != null) {
                    Spacer(modifier = Modifier.height(4.dp))
                }
                // Unlike the title and body, the list gets no 32dp inset, so it can use the full
                // padded width.
                calloutItemList(
                    highlighted = it,
                    colors = colors,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth(),
                )
            }

            // In this layout the tag pill spans the full width, below the other content after an
            // 8dp gap, and only when a tag callback exists.
            tag?.let { label ->
                if (onTagClick != null) {
                    Spacer(Modifier.height(8.dp))
                    calloutTag(
                        colors = colors,
                        text = label,
                        modifier = Modifier.fillMaxWidth(),
                        icon = tagIcon,
                    )
                }
            }
        }
    }
}

/**
 * Body text in textStyle12 with the label color; used only by the vertical layout.
 */
@Composable
private fun calloutText(
    text: String,
    colors: CalloutColors,
    textAlign: TextAlign,
    modifier: Modifier = Modifier,
) = Text(
    text = text,
    modifier = modifier,
    color = colors.label,
    textAlign = textAlign,
    style = TextStyles.textStyle12,
)

/**
 * Same as calloutText except that the caller supplies the style, which lets the two layouts give
 * titles different sizes.
 */
@Composable
private fun calloutStyledText(
    text: String,
    colors: CalloutColors,
    style: TextStyle,
    textAlign: TextAlign,
    modifier: Modifier = Modifier,
) {
    Text(
        modifier = modifier,
        text = text,
        color = colors.label,
        textAlign = textAlign,
        style = style,
    )
}

@Composable
private fun calloutImage(
    layout: CalloutLayout,
    image: CalloutIcon,
    colors: CalloutColors,
    modifier: Modifier = Modifier,
) {
    // Icons get a fixed square size of 36dp in the vertical layout and 28dp in the horizontal one.
    // Illustrations are capped on one axis only, height at most 72dp vertically and width at most
    // 64dp horizontally, with the other axis following the image's own proportions under Image's
    // default Fit scaling.
    val sizeModifier = when (image) {
        is CalloutIcon.Icon -> when (layout) {
            CalloutLayout.Vertical -> Modifier.size(36.dp)
            CalloutLayout.Horizontal -> Modifier.size(28.dp)
        }

        is CalloutIcon.Illustration -> when (layout) {
            CalloutLayout.Vertical -> Modifier.heightIn(max = 72.dp)
            CalloutLayout.Horizontal -> Modifier.widthIn(max = 64.dp)
        }
    }
    // Only plain icons are tinted; illustrations keep their own colors
    val colorFilter = when (image) {
        is CalloutIcon.Icon -> ColorFilter.tint(colors.accent)
        is CalloutIcon.Illustration -> null
    }
    // A null contentDescription marks the image as decorative. The size modifier is appended after
    // the caller's modifier, so the caller's alignment applies first.
    Image(
        painter = painterResource(id = image.icon),
        contentDescription = null,
        modifier = modifier.then(sizeModifier),
        colorFilter = colorFilter,
    )
}

/**
 * Draws the pill-shaped tag in button colors, at least 36dp tall. It has no click handling of its
 * own.
 */
@Composable
private fun calloutTag(
    colors: CalloutColors,
    text: String,
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
) {
    // The tag's own semantics are cleared; the click action lives on the whole callout
    Surface(
        modifier = modifier
            .heightIn(min = 36.dp)
            .clearAndSetSemantics { },
        shape = CircleShape,
        color = colors.buttonBackground,
    ) {
        // Content is padded 16dp horizontally and 8dp vertically inside the pill and centered on
        // both axes.
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // An optional 20dp icon, tinted like the label, is followed by a 4dp gap before the
            // text.
            icon?.let {
                Icon(
                    imageVector = it,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = colors.buttonForeground,
                )
                Spacer(Modifier.size(4.dp))
            }
            Text(
                text = text,
                color = colors.buttonForeground,
                textAlign = TextAlign.Center,
                style = TextStyles.textStyle12,
            )
        }
    }
}

@Composable
private fun calloutSurface(
    colors: CalloutColors,
    theme: CalloutTheme,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // The same 8dp rounded shape is used for both the stroke and the surface, so the emphasis
    // outline follows the card's corners.
    val shape = RoundedCornerShape(8.dp)
    // The ripple theme uses the label color, so the ripple from the card-wide clickable matches
    // the text color.
    CompositionLocalProvider(LocalRippleTheme provides ColorRippleTheme2(colors.label)) {
        Surface(
            modifier = modifier.then(
                if (theme == CalloutTheme.Prominent) {
                    // Only the Prominent theme draws an emphasis stroke in the backgroundEmphasis
                    // color; every other theme renders the plain filled surface.
                    Modifier.emphasisStroke(colors.backgroundEmphasis, shape)
                } else {
                    Modifier
                },
            ),
            shape = shape,
            color = colors.background,
            content = content,
        )
    }
}

@SuppressLint("InvalidDesignApi")
@Composable
private fun calloutDismissButton(
    colors: CalloutColors,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // This provider overrides the card's label-colored ripple for the dismiss button's subtree
    // only, using the dedicated dismiss ripple color.
    CompositionLocalProvider(LocalRippleTheme provides ColorRippleTheme2(colors.dismissButtonRipple)) {
        // The test tag lets UI tests find this button separately from the card's own
        // "ynab-callout-component" tag.
        IconButton(
            onClick = onDismiss,
            modifier = modifier
                .testTag("ynab-callout-dismiss-button")
                .size(24.dp),
        ) {
            // The close glyph is tinted with buttonBackground, the same color as the tag pill's
            // fill.
            Icon(
                imageVector = Icons.Close,
                contentDescription = "",
                tint = colors.buttonBackground,
            )
        }
    }
}

/** Renders the highlighted item list in the callout's label and emphasis colors. */
@Composable
private fun calloutItemList(
    highlighted: HighlightedTextState,
    colors: CalloutColors,
    textAlign: TextAlign,
    modifier: Modifier = Modifier,
) = ImpactMessage(
    highlighted,
    colors.label,
    colors.backgroundEmphasis,
    TextStyles.listTextStyle,
    modifier,
    textAlign,
)
