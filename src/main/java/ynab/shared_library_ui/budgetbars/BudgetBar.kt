/*
 * Draws a horizontal budget bar as a custom View. The padded width is split among sections in
 * proportion to their lengths, with fixed gaps between them, and each section is split into
 * segments by cumulative end values. Each segment is painted as one thick round-capped line across
 * its whole section, clipped to that segment's span, so only segments touching a section edge show
 * a rounded end. Spending and overspent segments also get a diagonal hatch from a path built in
 * onSizeChanged. Assigning sections redraws the bar.
 */
package ynab.shared_library_ui.budgetbars

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import app.keys.AppColors
import ynab.shared_library_ui.DimenIds
import ynab.sharedlibrary.v8.BudgetBarSection
import ynab.sharedlibrary.v8.BudgetBarSegment
import ynab.sharedlibrary.v8.BudgetBarSegmentType

class BudgetBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : View(context, attrs, defStyle) {

    /**
     * Used as the stroke width of the fill paints and as the measured content height; half of it
     * is the horizontal inset that keeps round caps inside a section.
     */
    private var barHeight = resources.getDimension(DimenIds.barHeight)
    private val stripeGap = resources.getDimension(DimenIds.stripeGap)
    private val stripeWidth = resources.getDimension(DimenIds.stripeWidth)
    private val sectionGap = resources.getDimension(DimenIds.sectionGap)
    private val segmentInset = resources.getDimension(DimenIds.segmentInset)

    /**
     * Padded content area that onDraw lays sections into; it is set only in onSizeChanged, so it
     * is empty before the first size change.
     */
    private val bounds = RectF()
    private val stripePath = Path()

    private val notFundedPaint = createPaint(AppColors.notFunded)
    private val partiallyFundedPaint = createPaint(AppColors.partiallyFunded)
    private val fullyFundedPaint = createPaint(AppColors.fullyFunded)
    private val partiallyFundedSpendingPaint = createPaint(AppColors.partiallyFundedSpending)
    private val fullyFundedSpendingPaint = createPaint(AppColors.fullyFundedSpending)
    private val overspentPaint = createPaint(AppColors.overspent)
    private val previouslyAssignedPaint = createPaint(AppColors.previouslyAssigned)
    private val assignedPaint = createPaint(AppColors.assigned)
    private val totalNeededPaint = createPaint(AppColors.totalNeeded)
    private val toGoPaint = createPaint(AppColors.toGo)
    private val dividerPaint = createPaint(AppColors.divider)

    /**
     * The stroke is thinner by segmentInset on each side and is drawn over notFundedPaint, so
     * NotFunded shows a totalNeeded core inside a notFunded border of width segmentInset.
     */
    private val notFundedOutlinePaint = createPaint(AppColors.totalNeeded, barHeight - segmentInset * 2)
    /**
     * Uses Paint's default fill style, so each closed stripe shape is filled, in the spendingHatch
     * colour at alpha 128.
     */
    private val hatchPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        val backgroundColor = context.getColor(AppColors.spendingHatch)
        color = Color.argb(128, Color.red(backgroundColor), Color.green(backgroundColor), Color.blue(backgroundColor))
        strokeCap = Paint.Cap.ROUND
    }

    /**
     * The default is one full-length NotFunded segment, so a bar with no data shows as wholly
     * unfunded.
     */
    var sections: List<BudgetBarSection> = listOf(
        BudgetBarSection(
            sectionLength = 1.0,
            segments = listOf(BudgetBarSegment(endValue = 1.0, type = BudgetBarSegmentType.NotFunded)),
            isOverTargetSpendingAmountSection = false)
    )
        set(value) {
            field = value
            invalidate()
        }

    private fun drawSections(canvas: Canvas, rect: RectF) {
        // Gaps are taken off before sharing out width. For example, width 310 with two sections
        // and gap 10 leaves 300; lengths 0.4 and 0.6 give 0–120 and 130–310. An empty list draws
        // nothing.
        val totalGapsWidth = sectionGap * (sections.size - 1)
        val barWidth = rect.width() - totalGapsWidth
        var totalLength = 0f

        sections.forEachIndexed { i, section ->
            val left = rect.left + totalLength * barWidth + i * sectionGap
            val sectionRect = RectF(
                left,
                rect.top,
                (left + barWidth * section.sectionLength).toFloat(),
                rect.bottom)
            drawSection(canvas, sectionRect, section.segments)
            totalLength += section.sectionLength.toFloat()
        }
    }

    private fun drawSection(canvas: Canvas, sectionRect: RectF, segments: List<BudgetBarSegment>) {
        // Segment ends are mapped onto the span between the two cap centres. For a section 120
        // wide with barHeight 10, the span is 110 from an inset of 5, so endValue 0.5 ends 60 from
        // the section's left.
        val barWidth = sectionRect.width() - barHeight
        val inset = barHeight / 2f
        val size = RectF(sectionRect)
        size.inset(inset, 0f)

        var lastEndVal = 0f
        segments.forEach { segment ->
            val segmentRect = RectF(
                sectionRect.left + inset + lastEndVal * barWidth,
                sectionRect.top,
                (sectionRect.left + inset + segment.endValue * barWidth).toFloat(),
                sectionRect.bottom
            )
            // A segment at either end of the inner span is widened to the section edge so that its
            // clip keeps the round cap.
            if (segmentRect.left <= size.left) {
                segmentRect.left = sectionRect.left
            }
            if (segmentRect.right >= size.right) {
                segmentRect.right = sectionRect.right
            }

            // Restoring in finally stops one segment's clip from carrying over to the next or to
            // later drawing.
            val saveCount = canvas.save()
            canvas.clipRect(segmentRect)
            try {
                drawSegmentType(canvas, size, segment.type)
            } finally {
                canvas.restoreToCount(saveCount)
            }
            // Each segment starts where the previous one ended, so end values must rise in list
            // order.
            lastEndVal = segment.endValue.toFloat()
        }
    }

    private fun drawSegmentType(canvas: Canvas, rect: RectF, type: BudgetBarSegmentType) {
        val centerY = rect.centerY()
        // Every type strokes the full inset rect; only the clip limits what shows.
        when (type) {
            BudgetBarSegmentType.NotFunded -> {
                canvas.drawCenterLine(rect, centerY, notFundedPaint)
                canvas.drawCenterLine(rect, centerY, notFundedOutlinePaint)
            }
            BudgetBarSegmentType.PartiallyFunded -> canvas.drawCenterLine(rect, centerY, partiallyFundedPaint)
            BudgetBarSegmentType.FullyFunded -> canvas.drawCenterLine(rect, centerY, fullyFundedPaint)
            BudgetBarSegmentType.PreviouslyAssigned -> canvas.drawCenterLine(rect, centerY, previouslyAssignedPaint)
            BudgetBarSegmentType.Assigned -> canvas.drawCenterLine(rect, centerY, assignedPaint)
            BudgetBarSegmentType.TotalNeeded -> canvas.drawCenterLine(rect, centerY, totalNeededPaint)
            BudgetBarSegmentType.ToGo -> canvas.drawCenterLine(rect, centerY, toGoPaint)
            BudgetBarSegmentType.Divider -> canvas.drawCenterLine(rect, centerY, dividerPaint)

            BudgetBarSegmentType.PartiallyFundedSpending -> {
                canvas.drawCenterLine(rect, centerY, partiallyFundedSpendingPaint)
                // The stripe path is in view coordinates and is cut down to this segment by the
                // active clip.
                canvas.drawHatch(this)
            }
            BudgetBarSegmentType.FullyFundedSpending -> {
                canvas.drawCenterLine(rect, centerY, fullyFundedSpendingPaint)
                canvas.drawHatch(this)
            }
            BudgetBarSegmentType.Overspent -> {
                canvas.drawCenterLine(rect, centerY, overspentPaint)
                canvas.drawHatch(this)
            }
        }
    }

    /**
     * The default width is read from barHeight when the call runs, so barHeight must already be
     * initialised.
     */
    private fun createPaint(@ColorRes colorId: Int, width: Float = barHeight) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(colorId)
        strokeCap = Paint.Cap.ROUND
        style = Paint.Style.STROKE
        strokeWidth = width
    }

    private fun updateBounds() {
        bounds.set(
            paddingLeft.toFloat(),
            paddingTop.toFloat(),
            width.toFloat() - paddingRight,
            height.toFloat() - paddingBottom)
    }

    // Builds the diagonal stripes drawn over spending segments.
    private fun buildStripes(rect: RectF) {
        // Rewinding clears earlier stripes so that repeated size changes don't stack them.
        stripePath.rewind()
        // Falls back to a step of 1 so the loop always advances.
        val unit = (stripeWidth + stripeGap).let { if (it > 0f) it else 1f }
        // The stripe band is barHeight tall, centred on the full view height.
        val y0 = rect.centerY() - barHeight / 2f
        val y1 = y0 + barHeight
        var x = rect.left
        // Each stripe's bottom edge sits stripeGap left of its top edge, which gives the slant.
        // Running one unit past the right edge fills the far end. For example, width 4 and gap 6
        // give a step of 10, a top edge from x to x+4 and a bottom edge from x-10 to x-6.
        while (x <= rect.right + unit) {
            stripePath.moveTo(x, y0)
            stripePath.lineTo(x + stripeWidth, y0)
            stripePath.lineTo(x - stripeGap, y1)
            stripePath.lineTo(x - stripeGap - stripeWidth, y1)
            stripePath.lineTo(x, y0)
            x += unit
        }
    }

    override fun onDraw(canvas: Canvas) {
        drawSections(canvas, bounds)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = resolveSize(MeasureSpec.getSize(widthMeasureSpec), widthMeasureSpec)
        // The desired height is the vertical padding plus barHeight (for example, 2+2+8 = 12), and
        // resolveSize bounds it by the parent's spec; the width takes whatever size the spec
        // offers.
        val height = resolveSize((paddingTop + paddingBottom + barHeight).toInt(), heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Bounds and stripes are rebuilt only when the size really changes.
        if (w != oldw || h != oldh) {
            updateBounds()
            buildStripes(RectF(0f, 0f, w.toFloat(), h.toFloat()))
        }
    }

    private companion object {
        /**
         * With a round cap, the line reaches half its stroke width past each end.
         */
        private fun Canvas.drawCenterLine(rect: RectF, centerY: Float, paint: Paint) = drawLine(rect.left, centerY, rect.right, centerY, paint)
        /**
         * The extension reads the view's private path and paint through the instance passed in.
         */
        private fun Canvas.drawHatch(budgetBar: BudgetBar) = drawPath(budgetBar.stripePath, budgetBar.hatchPaint)
    }

}
