/*
 * Shows a HighlightedTextState as Compose Text. Highlighted parts are set in medium weight and
 * have a colored rounded shape drawn behind them. The annotated string and the list of highlighted
 * strings are rebuilt on every composition. onTextLayout turns the layout into paths and stores
 * them in remembered state, which the drawPathsBehind modifier reads. The text and the size used
 * for the last build are also remembered, so paths are rebuilt only when one of them changes.
 * ImpactMessage wraps this with theme colors, a rounded background and padding.
 */
package app.highlight

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.keys.AppColors
import app.keys.TextStyles
import ynab.uicomponents.impactmessages.YnabImpactMessageTheme

/**
 * A sample state with one highlighted part followed by one plain part.
 */
private val previewParts = HighlightedTextState.buildHighlightedText {
    addHighlightedText(text = "Assign $100.00 more")
    addPlainText(text = " to reach your target")
}

@Composable
fun highlightedText(
    text: HighlightedTextState,
    color: Color,
    highlightColor: Color,
    style: TextStyle,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Center,
) {
    val density = LocalDensity.current
    // 4dp in pixels; it is recomputed only when the density changes.
    val cornerRadius = remember(density) { CornerRadius(with(density) { 4.dp.toPx() }) }
    // 3.5dp in pixels, added to each side of every highlight rect.
    val horizontalPadding = remember(density) { with(density) { 3.5.dp.toPx() } }
    // An empty string and zero size are the starting values, so any layout with non-empty text
    // builds paths the first time.
    val lastHeaderText = remember { mutableStateOf(AnnotatedString("")) }
    // Holds the layout size the stored paths were built for.
    val lastLayoutSize = remember { mutableStateOf(IntSize.Zero) }
    val selectedPartPaths = remember { mutableStateOf(emptyList<Path>()) }
    // Collects the highlighted strings in text order for buildSelectionPaths; it is not remembered
    // and is refilled on each composition.
    val selectedParts: ArrayList<String> = ArrayList()
    val headerText = buildAnnotatedString {
        for (part in text.parts) {
            when (part.isHighlighted) {
                true -> {
                    val partText = part.string

                    selectedParts += partText

                    // The spaces sit outside the medium-weight span. The highlight rect is found
                    // by searching for partText, so it covers only the text between them plus the
                    // horizontal padding.
                    append(' ')
                    withStyle(
                        style = SpanStyle(fontWeight = FontWeight.Medium),
                    ) {
                        append(partText)
                    }
                    append(' ')
                }

                false -> append(part.string)
            }
        }
    }
    // The paths state is read here, during composition, so storing new paths in onTextLayout
    // triggers a recomposition that hands the new list to the modifier.
    Text(
        text = headerText,
        modifier = modifier.drawPathsBehind(
            selectedParts = selectedPartPaths.getSelectedPartPaths(),
            color = highlightColor,
        ),
        color = color,
        textAlign = textAlign,
        onTextLayout = { layoutResult ->
            // Paths are only rebuilt when the text or the layout size changed
            if (headerText != lastHeaderText.getLastHeaderText() ||
                layoutResult.size != lastLayoutSize.value
            ) {
                // The check uses AnnotatedString equality, spans included. Later layouts of equal
                // text at the same size keep the stored paths.
                selectedPartPaths.setSelectedPartPaths(
                    buildSelectionPaths(
                        text = headerText,
                        selectedParts = selectedParts,
                        layoutResult = layoutResult,
                        cornerRadius = cornerRadius,
                        horizontalPadding = horizontalPadding,
                    )
                )

                // The text and size are recorded only after the paths are built, so the next
                // layout with equal values skips the rebuild.
                lastHeaderText.setLastHeaderText(headerText)
                lastLayoutSize.value = layoutResult.size
            }
        },
        style = style,
    )
}

private fun MutableState<List<Path>>.setSelectedPartPaths(selectedParts: List<Path>) {
    value = selectedParts
}

private fun MutableState<AnnotatedString>.getLastHeaderText(): AnnotatedString {
    return value
}

private fun MutableState<AnnotatedString>.setLastHeaderText(value: AnnotatedString) {
    this.value = value
}

private fun MutableState<List<Path>>.getSelectedPartPaths(): List<Path> {
    return this.value
}

@Composable
fun ImpactMessage(
    message: HighlightedTextState,
    theme: YnabImpactMessageTheme,
    modifier: Modifier = Modifier,
) {
    val highlightedYnabText = message

    // highlightedText chains drawPathsBehind after this padding. Its drawing area therefore starts
    // where the text starts, which matches the layout coordinates of the paths, while the
    // background covers the padded area.
    highlightedText(
        text = highlightedYnabText,
        color = colorResource(id = AppColors.impactMessageText),
        highlightColor = colorResource(id = theme.highlightColor),
        style = TextStyles.getTextStyle14Alt,
        modifier = modifier
            .background(
                color = colorResource(id = theme.backgroundColor),
                shape = RoundedCornerShape(8.dp),
            )
            .padding(16.dp),
    )
}
