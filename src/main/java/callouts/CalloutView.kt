package callouts

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import app.highlight.HighlightedTextPart
import app.highlight.HighlightedTextState
import evvinia.callout
import evvinia.calloutWithLayout
import ynab.shared_library_ui.imageDescriptorIconRes
import ynab.shared_library_ui.imageDescriptorVectorIcon
import ynab.sharedlibrary.v8.CalloutLayoutDirection
import ynab.sharedlibrary.v8.EvviNiaState
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor
import ynab.sharedlibrary.v8.ViewStateModelHelpPage
import ynab.uicomponents.callouts.properties.CalloutLayout
import ynab.uicomponents.callouts.properties.CalloutRole
import ynab.uicomponents.callouts.properties.CalloutTheme

/**
 * Draws a shared-library callout state: its title and subtitle, its body parts with the highlighted
 * ones marked, its image, and its action as the tag, whose tap is handed to [onHelpAction].
 */
@Composable
fun CalloutView(
    viewState: EvviNiaState,
    modifier: Modifier = Modifier,
    onHelpAction: (String, ViewStateModelActionDescriptor, ViewStateModelHelpPage) -> Unit = { _, _, _ -> },
) {
    val action = viewState.action
    calloutWithLayout(
        role = CalloutRole.valueOf(viewState.role.name),
        theme = CalloutTheme.valueOf(viewState.theme.name),
        layout = when (viewState.layoutDirection) {
            CalloutLayoutDirection.Vertical -> CalloutLayout.Vertical
            CalloutLayoutDirection.Horizontal -> CalloutLayout.Horizontal
        },
        highlighted = viewState.body.takeIf { it.isNotEmpty() }
            ?.let { parts -> HighlightedTextState.fromParts(parts.map { HighlightedTextPart(it.content, it.highlighted) }) },
        modifier = modifier,
        title = viewState.title,
        body = viewState.subtitle,
        image = viewState.image.imageDescriptorIconRes()?.let { CalloutIcon.Icon(it) },
        tag = action?.title,
        tagIcon = action?.leadingIcon?.imageDescriptorVectorIcon(),
        onTagClick = action?.let { { onHelpAction(viewState.identifier, it.descriptor, it.helpPage) } },
    )
}

/** A callout with a [description] and a button labelled [buttonLabel] that calls [onClick]. */
@Composable
fun CalloutContent(
    role: CalloutRole,
    theme: CalloutTheme,
    layout: CalloutLayout,
    modifier: Modifier = Modifier,
    title: String? = null,
    description: String? = null,
    icon: CalloutIcon? = null,
    buttonLabel: String? = null,
    buttonIcon: ImageVector? = null,
    onClick: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
) = callout(
    role = role, theme = theme, layout = layout, modifier = modifier, title = title, body = description,
    image = icon, tag = buttonLabel, tagIcon = buttonIcon, onTagClick = onClick, onDismiss = onDismiss,
)
