/*
 * Draws one radio-style option row. The left column holds a title, a subtitle, an optional body
 * and an optional emphasized tag, and the right side holds a check mark or an equally wide blank.
 * Tapping the row passes the row's behavior to onTap. The row never flips its own selection, so
 * the caller must supply a new view state for the check mark to move. The file-wide
 * DEPRECATION_ERROR suppression is what allows deprecated calls used here, such as rememberRipple,
 * to compile.
 */
@file:Suppress("DEPRECATION_ERROR")

package prinonor

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import icons.AppIcons
import icons.Check
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.keys.AppColors
import app.keys.TextStyles
import ynab.app.StringIds2
import ynab.overview.tabs.budget.targets.editing.selectbehavior.PrinoNorRowViewState
import ynab.sharedlibrary.v8.TargetNextPeriodBehavior

@Composable
internal fun PrinoNorRow(
    viewState: PrinoNorRowViewState,
    onTap: (TargetNextPeriodBehavior) -> Unit,
    modifier: Modifier = Modifier
) {
    val isSelected = viewState.selected
    // The source is remembered so the same instance survives recomposition. That instance is what
    // ties the clicks from selectable to the ripple indication.
    val interactionSource = remember { MutableInteractionSource() }
    // Background is applied before selectable so the ripple draws above it. Padding comes after,
    // so the padded area is part of the tappable surface. selectable calls onClick on every tap,
    // so tapping an already selected row reports its behavior again.
    Row(
        modifier = modifier
            .background(colorResource(AppColors.rowBackground))
            .selectable(
                selected = isSelected,
                interactionSource = interactionSource,
                indication = rememberRipple(),
                role = Role.RadioButton,
                onClick = { onTap(viewState.behavior) }
            )
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column whatever width is left after the 16dp gap and the 24dp
        // trailing slot, so long text wraps instead of pushing the check mark out.
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .weight(1f),
        ) {
            // The title and body are resolved during composition, while the subtitle is a plain
            // string resource id.
            Text(
                text = viewState.title.resolveComposable(),
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth(),
                color = colorResource(AppColors.primaryText),
                style = TextStyles.textStyle16Alt,
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = stringResource(id = viewState.subtitle),
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth(),
                color = colorResource(AppColors.secondaryText),
                style = TextStyles.textStyle14Alt2
            )
            // When body is null, neither the 12dp spacer nor the body text is drawn, so the
            // subtitle sits directly above the tag or the bottom padding.
            viewState.body?.let { body ->
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = body.resolveComposable(),
                    modifier = Modifier
                        .wrapContentHeight()
                        .fillMaxWidth(),
                    color = colorResource(AppColors.secondaryText),
                    style = TextStyles.textStyle14Alt2
                )
            }

            if (viewState.emphasize) {
                Spacer(modifier = Modifier.height(4.dp))
                // Clipping happens before the background, so the tag color takes the 8dp rounded
                // shape. Padding comes after the background, so the colored pill extends 8dp and
                // 4dp around the text. wrapContentSize keeps the pill only as wide as its label.
                Box(
                    modifier = Modifier
                        .wrapContentSize()
                        .clip(RoundedCornerShape(8.dp))
                        .background(colorResource(AppColors.tagBackground))
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    content = {
                        Text(
                            text = stringResource(id = StringIds2.emphasizedTag),
                            modifier = Modifier
                                .wrapContentSize(),
                            color = colorResource(AppColors.tagText),
                            style = TextStyles.textStyle14Alt2,
                        )
                    }
                )
            }
        }

        Spacer(modifier = Modifier.width(16.dp))

        // Same width is reserved when unselected so rows line up
        if (viewState.selected) {
            // The icon is decorative. Selection is announced through the selected state that
            // selectable exposes with the RadioButton role.
            Icon(
                imageVector = AppIcons.Check,
                contentDescription = null,
                modifier = Modifier.width(24.dp),
                tint = colorResource(AppColors.iconTint)
            )
        } else {
            Spacer(modifier = Modifier.width(24.dp))
        }
    }
}
