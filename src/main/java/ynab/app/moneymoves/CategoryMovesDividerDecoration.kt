/*
 * Adds a thin top divider above each category-moves row of a RecyclerView. getItemOffsets reserves
 * space above any row whose adapter view type equals the CategoryMovesRow ordinal, and onDraw
 * paints into that space. The painted line has two parts: a 16dp leading strip in the inset color,
 * then the rest of the width in the divider color. Both methods use the same row check, so
 * reserved space and drawn lines stay in step.
 */
package ynab.app.moneymoves

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import kotlin.math.max

import app.keys.AppColors

import kotlin.math.roundToInt

import ynab.shared_library_ui.money_moves.MoneyMovesViewStateAdapter
import ynab.uicomponents.util.toPxInt

/** Draws a hairline divider at the top of each category row in Money Moves lists. */
class CategoryMovesDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Colors the leading 16dp segment. Its width matches dividerStrokePaint's, but only
     * dividerStrokePaint's width sets the offset and line height.
     */
    private val dividerPaint = Paint().apply {
        color = context.getColor(AppColors.dividerInsetColor)
        strokeWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 0.5f, context.resources.displayMetrics
        )
    }

    private val dividerStrokePaint = Paint().apply {
        color = context.getColor(AppColors.dividerColor)
        strokeWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 0.5f, context.resources.displayMetrics
        )
    }

    /**
     * Scratch rect reused for every child, so onDraw allocates nothing per row.
     */
    private val childBounds = Rect()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // viewLayoutPosition matches the layout being measured and drawn, even while adapter
        // changes are still pending.
        val position = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
        if (isCategoryMovesRow(parent, position)) {
            // The 0.5dp width is truncated to an int, so at density 1.5 the width is 0.75px and no
            // space is reserved.
            outRect.set(0, dividerStrokePaint.strokeWidth.toInt(), 0, 0)
        } else {
            outRect.setEmpty()
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        canvas.save()
        val left: Int
        val right: Int
        // With clipToPadding, the line spans only the padded content area and drawing is clipped
        // to it. Otherwise it spans the full width.
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(
                left,
                parent.paddingTop,
                right,
                parent.height - parent.paddingBottom
            )
        } else {
            left = 0
            right = parent.width
        }
        val displayMetrics = parent.context.resources.displayMetrics
        val paddingLeft = 16.toPxInt(displayMetrics)
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val layoutParams = child.layoutParams as RecyclerView.LayoutParams
            if (isCategoryMovesRow(parent, layoutParams.viewLayoutPosition)) {
                parent.getDecoratedBoundsWithMargins(child, childBounds)
                // Adding translationY keeps the line attached to rows that move during item
                // animations.
                val top = childBounds.top + child.translationY.roundToInt()
                // The line is always at least 1px tall, even when the truncated width is 0. For
                // example, 0.75px truncates to 0 and becomes 1.
                val bottom = top + max(1, dividerStrokePaint.strokeWidth.toInt())
                canvas.drawRect(
                    left.toFloat(),
                    top.toFloat(),
                    (left + paddingLeft).toFloat(),
                    bottom.toFloat(),
                    dividerPaint
                )
                canvas.drawRect(
                    (left + paddingLeft).toFloat(),
                    top.toFloat(),
                    right.toFloat(),
                    bottom.toFloat(),
                    dividerStrokePaint
                )
            }
        }
        canvas.restore()
    }

    private fun isCategoryMovesRow(parent: RecyclerView, position: Int): Boolean {
        // With no adapter attached, no row counts, so no space is reserved and nothing is drawn.
        val adapter = parent.adapter ?: return false
        return adapter.getItemViewType(position) ==
            MoneyMovesViewStateAdapter.Companion.Type.CategoryMovesRow.ordinal
    }
}
