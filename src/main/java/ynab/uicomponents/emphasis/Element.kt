/*
 * Modifier element that builds an EmphasisNode and, on recomposition, copies its color, stroke
 * width and shape onto the existing node.
 */
package ynab.uicomponents.emphasis

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.node.ModifierNodeElement

/**
 * Being a data class gives the equals that Compose compares to decide whether update must run.
 */
internal data class Element(
    val color: Color,
    val strokeWidth: Dp,
    val shape: RoundedCornerShape,
) : ModifierNodeElement<EmphasisNode>() {
    override fun create() = EmphasisNode(color, strokeWidth, shape)

    override fun update(node: EmphasisNode) {
        node.apply {
            this.color = this@Element.color
            this.strokeWidth = this@Element.strokeWidth
            this.shape = this@Element.shape
        }
    }
}
