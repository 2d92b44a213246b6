/*
 * Builds and draws rounded highlight shapes behind laid-out text. buildSelectionPaths takes each
 * selected string, finds where it starts in the text and asks the text layout for its character
 * boxes. getSelectionRects merges those boxes into one rect per visual line, and each rect is
 * widened sideways and added to that string's Path. drawPathsBehind then fills every path in one
 * color before the content is drawn, so the shapes appear behind the glyphs.
 */
package app.highlight

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult

/**
 * The paths are filled in a drawBehind block, so they sit under whatever this modifier chain
 * draws, in the coordinates of the element it is attached to.
 */
fun Modifier.drawPathsBehind(
    selectedParts: List<Path>,
    color: Color,
): Modifier = this.then(
    Modifier.drawBehind {
        selectedParts.drawPartBehind(color, this)
    }
)

private fun List<Path>.drawPartBehind(highlightColor: Color, drawScope: DrawScope) {
    for (path in this) {
        drawScope.drawPath(
            path = path,
            color = highlightColor,
            style = Fill,
        )
    }
}

fun buildSelectionPaths(
    text: AnnotatedString,
    selectedParts: List<String>,
    layoutResult: TextLayoutResult,
    cornerRadius: CornerRadius,
    horizontalPadding: Float,
): List<Path> = selectedParts.map { str ->
    val path = Path()
    // Only the first match is used, so two equal selected strings get the same highlight.
    val startOffset = text.indexOf(str)
    // The end is exclusive, so a string spanning characters 6..12 gives an end of 13.
    val endOffset = startOffset + str.length
    val currentSelectedParts = getSelectionRects(layoutResult, startOffset, endOffset)
    for (index in currentSelectedParts.indices) {
        path.addRoundRect(
            RoundRect(inflateRect(currentSelectedParts[index], 0f, horizontalPadding), cornerRadius)
        )
    }
    path
}

// Merges the per-character boxes of the range into one rect per line
private fun getSelectionRects(textLayoutResult: TextLayoutResult, startOffset: Int, endOffset: Int): List<Rect> =
    ArrayList<Rect>().apply {
        var previousRect: Rect? = null
        var newLineBoundingBox: Rect? = null
        // The range includes endOffset, so the loop also reads the box just past the range and
        // uses it to close the last line.
        for (i in startOffset..endOffset) {
            val boundingBox = textLayoutResult.getBoundingBox(i)
            // Boxes whose right edge is 0 are passed over, except at endOffset.
            val isLastRectEmpty = boundingBox.right != 0f

            // If no box has opened a line before the end, the end box opens it and also serves as
            // the previous box.
            if (i == endOffset && newLineBoundingBox == null) {
                newLineBoundingBox = boundingBox
                previousRect = newLineBoundingBox
            }

            if ((i == endOffset) || isLastRectEmpty) {
                if (newLineBoundingBox == null) {
                    newLineBoundingBox = boundingBox
                } else if (previousRect != null && (previousRect.bottom != boundingBox.bottom || i == endOffset)) {
                    add(newLineBoundingBox.copy(right = previousRect.right))
                    newLineBoundingBox = boundingBox
                }

                previousRect = boundingBox
            }
        }
    }

/**
 * Grows the rect by h on the left and right and by v on the top and bottom. The caller passes v =
 * 0, so only the width changes.
 */
private fun inflateRect(rect: Rect, v: Float, h: Float): Rect = Rect(
    left = rect.left - h,
    top = rect.top - v,
    right = rect.right + h,
    bottom = rect.bottom + v,
)
