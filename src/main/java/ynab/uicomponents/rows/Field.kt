/*
 * Composables that build one form row: an optional icon, a body (plain text, text under a hint, or
 * an editable field with a floating hint) and optional trailing content, in a full-width row at
 * least 64dp tall. The icon and body line up on the custom CenterAlignmentLine, which body
 * children publish through createVerticalCenterLineAlignmentLine. For input that wraps onto
 * several lines, that line moves down to just below the hint label, which publishes its bottom
 * edge as BottomAlignmentLine. HintedTextInput keeps its own focus and line-count state, which
 * drive the hint size and the alignment.
 */
package ynab.uicomponents.rows

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.HorizontalAlignmentLine
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.keys.AppColors
import app.keys.TextStyles
import ynab.uicomponents.text.rememberImeState as registerImeListenerState
import ynab.uicomponents.util.DecimalInputFilter
import ynab.uicomponents.util.YnabTextField
import ynab.uicomponents.util.defaultYnabTextFieldColors

// Merged positions of several children are averaged
private val CenterAlignmentLine = HorizontalAlignmentLine { first, second -> first.midpoint(second) }
/**
 * When several children report this line, the larger value wins, so the lowest bottom edge is
 * used.
 */
private val BottomAlignmentLine = HorizontalAlignmentLine(Integer::max)

/**
 * The row is clickable only when enabled is true and onClick is non-null, with label as the
 * accessibility click label. Otherwise the descendants' semantics are merged so the row reads as
 * one node. A non-null labelRes is resolved as a color resource and tints the icon, overriding the
 * enabled or disabled icon color.
 */
@Composable
fun fieldRow(
    icon: ImageVector?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: (() -> Unit)? = null,
    label: String? = null,
    labelRes: Int? = null,
    trailing: (@Composable RowScope.() -> Unit)? = null,
    body: @Composable RowScope.() -> Unit,
) {
    val clickableModifier = modifier
        .testTag("field")
        .fillMaxWidth()
        .heightIn(min = 64.dp)

    // For example, enabled = true with onClick = null takes the non-clickable branch, so a click
    // handler alone is not enough to make the row clickable.
    val fieldModifier = if (enabled && onClick != null) {
        clickableModifier.clickable(onClickLabel = label, onClick = { onClick() })
    } else clickableModifier.semantics(mergeDescendants = true) {}

    Box(modifier = fieldModifier, contentAlignment = Alignment.Center) {
        Row(
            modifier = Modifier.fillMaxWidth()
        ) {
            if(icon != null) {
                // colorResource is only called when labelRes is non-null, so a null labelRes falls
                // through to the color from iconColorRes.
                val tintColor = labelRes?.let { colorResource(it) }
                // The icon publishes its half-height as CenterAlignmentLine and aligns by it, so
                // its midpoint sits on the line that the body reports.
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .createVerticalCenterLineAlignmentLine()
                        .alignBy(CenterAlignmentLine),
                    tint = tintColor ?: colorResource(iconColorRes(enabled)),
                )
            }
            // weight(1f) gives the body all the width the icon and trailing content leave. The Row
            // inherits CenterAlignmentLine from body children that publish it; when several do,
            // their positions are averaged.
            Row(
                modifier = Modifier
                    .wrapContentHeight()
                    .weight(1f)
                    .then(
                        if (icon != null) Modifier.alignBy(CenterAlignmentLine)
                        else Modifier.align(Alignment.CenterVertically)
                    ),
                content = body
            )
            // Invoked with the outer RowScope, so trailing content can use weight or alignBy
            // against the same row.
            trailing?.invoke(this)
        }
    }
}

/**
 * With a hint, the hint reports its bottom and the text reports its top (0). Averaged, the line
 * falls inside the 2dp gap: a hint bottom at 32px and a text top at 37px give 34px. Without a
 * hint, the text reports its own center.
 */
@Composable
fun RowScope.HintedTextBody(
    text: String,
    hint: String,
    enabled: Boolean
) {
    Column(
        modifier = Modifier
            .weight(1f)
            .padding(horizontal = 16.dp, vertical = 8.dp),
    ) {
        // An empty hint drops both the hint and the spacer, leaving only the text.
        if (hint.isNotEmpty()) {
            hintText(
                hint = hint,
                modifier = Modifier.createVerticalCenterLineAlignmentLine { it.height },
            )
            Spacer(Modifier.height(2.dp))
        }
        Text(
            text = text,
            modifier = Modifier
                .testTag("field-body")
                .createVerticalCenterLineAlignmentLine { placeable ->
                    if (hint.isNotEmpty()) 0 else placeable.verticalCenter
                },
            color = bodyTextColor(enabled),
            style = TextStyles.textStyle16
        )
    }
}

/**
 * Integer division rounds down: a height of 45 gives 22.
 */
private val Placeable.verticalCenter: Int
    get() = height / 2

// Exposes the center computed by calculateCenter as CenterAlignmentLine
fun Modifier.createVerticalCenterLineAlignmentLine(
    calculateCenter: (Placeable) -> Int = Placeable::verticalCenter
): Modifier = layout { measurable, constraints ->
    val placeable = measurable.measure(constraints)
    val centerPosition = calculateCenter(placeable)
    // The size and placement are unchanged; the only effect is the added alignment line.
    layout(placeable.width, placeable.height, mapOf(CenterAlignmentLine to centerPosition)) {
        placeable.place(0, 0)
    }
}

/**
 * The test tag is appended after the caller's modifier, so each hint carries it.
 */
@Composable
fun hintText(hint: String, modifier: Modifier = Modifier, style: TextStyle = TextStyles.textStyle12) {
    Text(
        text = hint,
        modifier = modifier.testTag("field-hint"),
        color = colorResource(AppColors.hintText),
        style = style,
    )
}

private fun Int.midpoint(v: Int): Int {
    // Integer division truncates: 10 and 15 give 12.
    return (this + v) / 2
}

/**
 * style is the text color. When decimalInputFilter is set, it filters both the displayed value and
 * each edit; a null result lets the unfiltered value through.
 */
@Composable
fun RowScope.HintedTextInput(
    value: TextFieldValue,
    hint: String,
    keyboardOptions: KeyboardOptions,
    singleLine: Boolean,
    visualTransformation: VisualTransformation,
    onValueChange: (TextFieldValue) -> Unit,
    style: Color,
    modifier: Modifier = Modifier,
    decimalInputFilter: DecimalInputFilter? = null,
    focusRequester: FocusRequester? = null
) {
    // Set by onFocusChanged. It selects the hint size and lets the keyboard effect know whether
    // the field holds focus.
    var focused by remember { mutableStateOf(false) }

    // The hint shrinks to the 12 size once there is text or focus and grows back to 16 when the
    // field is empty and unfocused, animating between the two.
    val hintSize by animateFloatAsState(
        if (value.text.isNotEmpty() || focused)
            TextStyles.textStyle12.fontSize.value
        else TextStyles.textStyle16.fontSize.value,
        label = "hintTextSize"
    )
    // Updated from onTextLayout. It is true only when the text wraps onto more than one line.
    var shouldAlignIcon by remember { mutableStateOf(false) }
    // 2dp in pixels, for example 5px at a density of 2.5.
    val bottomOffset = with(LocalDensity.current) { 2.dp.roundToPx() }

    val focusManager = LocalFocusManager.current

    val isKeyboardVisible by registerImeListenerState()

    // Keyed on keyboard visibility, so the effect reruns on every show or hide.
    LaunchedEffect(key1 = isKeyboardVisible) {
        // Clear focus if keyboard is closed while field is focused
        if (focused && !isKeyboardVisible) {
            // Without this, a field could still hold focus, with its hint kept small, after the
            // keyboard is dismissed.
            focusManager.clearFocus()
        }
    }

    YnabTextField(
        modifier = modifier
            .weight(1f)
            .createVerticalCenterLineAlignmentLine {
                // With a hint and wrapped text, the line is placed 2dp below the hint label's
                // bottom edge: a label bottom at 40px gives 45px. This keeps the icon beside the
                // label rather than at the middle of a tall field.
                if(hint.isNotEmpty() && shouldAlignIcon) {
                    it[BottomAlignmentLine] + bottomOffset
                } else {
                    it.verticalCenter
                }
            }
            .let {
                // The padding differs between single-line and multi-line fields.
                if (singleLine) {
                    it.padding(top = 0.dp, bottom = 1.dp)
                } else {
                    it.padding(top = 3.dp, bottom = 0.dp)
                }
            }
            .onFocusChanged { focusState ->
                focused = focusState.hasFocus
            }
            .let {
                // The focus requester is attached only when the caller provides one, letting the
                // caller move focus into this field.
                if (focusRequester != null) {
                    it.focusRequester(focusRequester)
                } else it
            },
        value = decimalInputFilter?.filter(value) ?: value,
        onValueChange = { newValue ->
            if (decimalInputFilter != null) {
                // The filter runs on the edit itself before the value reaches the caller.
                val result: TextFieldValue? = decimalInputFilter.filter(newValue)
                onValueChange(result ?: newValue)
            } else {
                onValueChange(newValue)
            }
        },
        singleLine = singleLine,
        maxLines = if (singleLine) 1 else 4,
        textStyle = TextStyles.textStyle16,
        keyboardOptions = keyboardOptions,
        visualTransformation = visualTransformation,
        colors = defaultYnabTextFieldColors(
            textColor = style,
            backgroundColor = colorResource(AppColors.fieldBackground),
            focusedIndicatorColor = colorResource(AppColors.fieldBackground),
            unfocusedIndicatorColor = colorResource(AppColors.fieldBackground)
        ),
        label = if (hint.isNotEmpty()) {
            {
                // The label starts from the 16 style and takes its font size from the animated
                // hintSize.
                hintText(
                    hint,
                    Modifier.bottomAlignedModifier(),
                    TextStyles.textStyle16.copy(fontSize = hintSize.sp)
                )
            }
        } else null,
        // Used for aligning the field when text breaks into two or more lines
        onTextLayout = { layoutResult ->
            shouldAlignIcon = layoutResult.lineCount > 1
        },
    )
}

/**
 * singleLine only chooses the color and does not limit lines. true uses colorRef when it is given
 * and otherwise the enabled text color; false always uses the disabled color.
 */
@Composable
fun RowScope.TextBody(
    text: String,
    singleLine: Boolean,
    modifier: Modifier = Modifier,
    colorRef: Color? = null
) {

    Text(
        text = text,
        modifier = modifier
            .testTag("field-body")
            .padding(horizontal = 16.dp)
            .weight(1f),
        color = if (singleLine && colorRef != null) colorRef else bodyTextColor(singleLine),
        style = TextStyles.textStyle16,
    )
}

/**
 * Returns a resource id, which the caller resolves with colorResource.
 */
@Composable
fun iconColorRes(enabled: Boolean): Int =
    if (enabled) AppColors.iconEnabled else AppColors.iconDisabled

/**
 * Resolves the enabled or disabled text color resource.
 */
@Composable
fun bodyTextColor(enabled: Boolean): Color =
    colorResource(if (enabled) AppColors.textEnabled else AppColors.textDisabled)

// Exposes the bottom edge of the content as BottomAlignmentLine
private fun Modifier.bottomAlignedModifier(): Modifier {
    return this.then(Modifier.layout { measurable, constraints ->
        val placeable = measurable.measure(constraints)
        val height = placeable.height

        // The full measured height, so the line sits on the content's bottom edge.
        val bottomAlignedLine = height
        layout(
            placeable.width,
            height,
            alignmentLines = mapOf(BottomAlignmentLine to bottomAlignedLine)
        ) {
            placeable.place(0,0)
        }
    })
}
