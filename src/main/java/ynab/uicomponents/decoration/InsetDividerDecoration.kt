/*
 * Draws horizontal divider lines under selected RecyclerView items, using a given color, a
 * thickness in dp and left and right insets. A Placement value decides which items get a divider.
 * getItemOffsets and onDraw both ask shouldDrawDivider, so the gap reserved below an item and the
 * line drawn there stay in step. The gap equals the stroke width in pixels, and the line runs
 * through the middle of that gap.
 */
package ynab.uicomponents.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.Dimension
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ynab.uicomponents.util.toPxInt

class InsetDividerDecoration(
    context: Context,
    @ColorRes colorRes: Int,
    @Dimension heightDp: Int,
    private val placement: Placement,
    @Dimension insetLeftDp: Int = 0,
    @Dimension insetRightDp: Int = 0
) : RecyclerView.ItemDecoration() {
    /**
     * Most cases compare zero-based adapter positions, but Predicate2 tests the item's view type
     * instead of its position.
     */
    sealed class Placement {
        data object Each : Placement()
        data object Even : Placement()
        data object Odd : Placement()
        class Positions(val locations: Set<Int>) : Placement()
        data object AfterFirst : Placement()
        data object BeforeLast : Placement()
        data object AllButLast : Placement()
        class Predicate2(val predicate: (Int) -> Boolean) : Placement()
    }

    /**
     * The stroke width holds the dp height converted to pixels; it sets both the line thickness
     * and the reserved gap.
     */
    private val paint = with (Paint()) {
        setColor(ContextCompat.getColor(context, colorRes))
        strokeWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            heightDp.toFloat(),
            context.resources.displayMetrics
        )
        this
    }

    private val insetStart = insetLeftDp.toPxInt(context.resources.displayMetrics)
    private val insetEnd = insetRightDp.toPxInt(context.resources.displayMetrics)

    /**
     * absoluteAdapterPosition is negative (NO_POSITION) while an item is not bound to the adapter,
     * so such items get no divider.
     */
    private fun isValidPosition(position: Int) = position >= 0

    private fun shouldDrawDivider(position: Int, itemCount: Int, itemViewType: Int): Boolean {
        // A missing or empty adapter gives itemCount 0, so no divider is shown.
        if (itemCount <= 0)
            return false
        return when (placement) {
            Placement.Odd -> position % 2 == 1
            Placement.Even -> position % 2 == 0
            is Placement.Positions -> placement.locations.contains(position)
            is Placement.Predicate2 -> placement.predicate.invoke(itemViewType)
            Placement.AfterFirst -> position == 0
            // Only the second-to-last item qualifies, e.g. position 3 when there are 5 items, so
            // the divider sits just above the last item.
            Placement.BeforeLast -> position == itemCount - 2
            // Every item except the last, e.g. positions 0 to 3 when there are 5 items.
            Placement.AllButLast -> position < itemCount - 1
            Placement.Each -> true
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = (view.layoutParams as RecyclerView.LayoutParams).absoluteAdapterPosition
        if (!isValidPosition(position)) {
            outRect.setEmpty()
            return
        }
        val itemCount = parent.adapter?.itemCount ?: 0
        val itemViewType = parent.adapter?.getItemViewType(position) ?: 0
        if (shouldDrawDivider(position, itemCount, itemViewType)) {
            // Only the bottom offset is set, which opens a gap below the item for the line.
            outRect.set(0, 0, 0, paint.strokeWidth.toInt())
        } else {
            outRect.setEmpty()
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // With a line centered at child.bottom plus half the stroke, the line fills the gap below
        // the child; a 3px stroke gives an offset of 1.
        val dividerMidpoint: Int = (paint.strokeWidth / 2).toInt()

        val childCount = parent.childCount
        // Only children currently attached to the RecyclerView are visited, so dividers are drawn
        // for those items alone.
        for (i in 0 until childCount) {
            val child: View = parent.getChildAt(i)
            val position = (child.layoutParams as RecyclerView.LayoutParams).absoluteAdapterPosition

            if (!isValidPosition(position))
                continue

            val itemCount = parent.adapter?.itemCount ?: 0
            val itemViewType = parent.adapter?.getItemViewType(position) ?: 0
            if (shouldDrawDivider(position, itemCount, itemViewType)) {
                // insetStart shortens the line at the child's left edge and insetEnd at its right
                // edge.
                canvas.drawLine(
                    (child.left + insetStart).toFloat(),
                    (child.bottom + dividerMidpoint).toFloat(),
                    (child.right - insetEnd).toFloat(),
                    (child.bottom + dividerMidpoint).toFloat(),
                    paint
                )
            }
        }
    }
}
