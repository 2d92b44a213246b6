/*
 * Renders a rounded card whose header row toggles between showing only the title and showing the
 * title plus the body text. The public composable owns the mode state and passes it, with a toggle
 * callback, into the private header. The header turns that mode into a chevron rotation and a
 * spoken action label. The body text is composed only while the mode is Expanded, and the column
 * animates its size when the body appears or disappears.
 */
package infocard

import app.keys.ThemeColors
import app.keys.TextStyles

import icons.ChevronDown
import icons.Icons

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ynab.guidance.GuidanceStringIds
import ynab.guidance.uiComponents.expandableTextCard.ExpandableInfoCardMode
import ynab.uicomponents.text.FontSizeRange
import ynab.uicomponents.text.YnabText as showText

/**
 * The caller can start the card expanded, but after that the card changes its own mode.
 * showModeChanged fires only when the card expands, never when it collapses.
 */
@Composable
fun showExpandableInfoCard(
    title: String,
    body: String,
    modifier: Modifier = Modifier,
    initialMode: ExpandableInfoCardMode = ExpandableInfoCardMode.Collapsed,
    showModeChanged: () -> Unit = {}
) {

    // rememberSaveable keeps the current mode when the state is saved and restored, so initialMode
    // is only read the first time this composes.
    var mode by rememberSaveable {
        mutableStateOf(initialMode)
    }

    Surface(modifier = modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp), color = ThemeColors.themeColor28()) {

        Column(modifier = Modifier.animateContentSize()) {


            // The callback runs before the mode flips to Expanded, so it still sees the card
            // collapsed. Collapsing changes only the state.
            fun toggleMode() {
                if (mode == ExpandableInfoCardMode.Collapsed) {
                    showModeChanged()
                    mode = ExpandableInfoCardMode.Expanded
                } else {
                    mode = ExpandableInfoCardMode.Collapsed
                }
            }

            // Header
            showHeader(
                title = title,
                mode = mode,
                onClick = { toggleMode() }
            )

            // The body is removed from composition rather than hidden, so animateContentSize on
            // the parent column animates the height change in both directions.
            if (mode == ExpandableInfoCardMode.Expanded) {

                Text(
                    text = body,
                    modifier = Modifier.padding(
                        start = 16.dp,
                        bottom = 20.dp,
                        end = 16.dp
                    ),
                    color = ThemeColors.themeColor57(),
                    textAlign = TextAlign.Start,
                    softWrap = true,
                    style = TextStyles.textStyle14Alt2
                )

            }
        }
    }
}

/**
 * Stateless: the caller supplies mode, and onClick must change it for the header to update.
 */
@Composable
private fun showHeader(
    title: String,
    mode: ExpandableInfoCardMode,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // Target angles in degrees: Expanded draws the chevron as it is, and Collapsed turns it a
    // quarter turn counter-clockwise.
    val Icon_By_ExpandedState = when (mode) {
        ExpandableInfoCardMode.Expanded -> 0.0f
        ExpandableInfoCardMode.Collapsed -> -90f
    }
    // Tweens from the current angle to the new target on each mode change, for example from -90 to
    // 0 on expand.
    val IconExpand_RotationState by animateFloatAsState(targetValue = Icon_By_ExpandedState, label = "Icon Rotation")

    // The label is chosen from the current mode and is shared by the click label and the custom
    // action, so both describe the same toggle.
    val a11yLabel = stringResource(
        when (mode) {
            ExpandableInfoCardMode.Expanded -> GuidanceStringIds.stringResource11
            ExpandableInfoCardMode.Collapsed -> GuidanceStringIds.stringResource12
        }
    )

    Row(
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 48.dp)
            .padding(vertical = 4.dp)
            .clickable(onClickLabel = a11yLabel, onClick = onClick)
            // Exposes the toggle as a custom accessibility action
            .semantics {
                customActions = listOf(
                    CustomAccessibilityAction(a11yLabel) {
                        // Runs the same toggle as a tap, and returning true reports the action as
                        // handled.
                        onClick()
                        true
                    }
                )
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.ChevronDown,
            contentDescription = null,
            modifier = Modifier
                .padding(12.dp)
                .rotate(IconExpand_RotationState),
            tint = ThemeColors.themeColor26()
        )

        showText(
            text = title,
            fontSizeRange = FontSizeRange(min = 12.sp, max = TextStyles.textStyle14.fontSize),
            modifier = Modifier.weight(1f).padding(top = 15.dp, end = 16.dp, bottom = 15.dp),
            alignment = Alignment.CenterStart,
            color = ThemeColors.themeColor56(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyles.textStyle14,
        )
    }
}
