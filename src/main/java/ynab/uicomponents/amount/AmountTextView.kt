package ynab.uicomponents.amount

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

/**
 * Displays an amount. This will also scale down the text if necessary to make sure it doesn't
 * overlap the view border
 */
class AmountTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {

  /**
   * A copy, so trial sizes never touch the paint used for drawing.
   */
  private val measurementPaint = Paint(paint)

  /**
   * The upper bound for onDraw's shrinking. It starts at the size given in XML.
   */
  private var preferredTextSizePx: Float = textSize

  init {
    // preserve original includeFontPadding value
    val a = context.obtainStyledAttributes(
        attrs,
        intArrayOf(android.R.attr.includeFontPadding))
    val useFontPadding = try {
      // A missing attribute reads as false, not TextView's default of true.
      a.getBoolean(0, false)
    } finally {
      a.recycle()
    }
    // we want to preserve this value
    includeFontPadding = useFontPadding
  }

  override fun onDraw(canvas: Canvas) {
    val myWidth = width - compoundPaddingLeft - compoundPaddingRight
    val myHeight = height - compoundPaddingBottom - compoundPaddingTop
    // Skip before layout. With no room, no size would fit and the loop would never settle on one.
    if (myWidth > 0 && myHeight > 0) {
      // measure the text to see if we need to resize the font
      var testTextSize = preferredTextSizePx
      while (true) {
        measurementPaint.textSize = testTextSize
        val actualWidth = measurementPaint.measureText(text, 0, text.length)
        val metrics = measurementPaint.fontMetrics
        val requiredHeight = (metrics.descent - metrics.ascent).toInt()
        if (actualWidth > myWidth || requiredHeight > myHeight) {
          // Shrinks 5% per step, for example 40px → 38 → 36.1.
          testTextSize *= 0.95f
        } else {
          setTextSize(TypedValue.COMPLEX_UNIT_PX, measurementPaint.textSize)
          break
        }
      }
    }
    super.onDraw(canvas)
  }

  /**
   * Sets the largest size, in pixels, that the text may be drawn at.
   */
  fun setPreferredTextSizePx(size: Int) {
    // With COMPLEX_UNIT_PX the value comes back unchanged, so sizePx equals size.
    val sizePx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_PX, size.toFloat(), context.resources.displayMetrics)
    if (sizePx != preferredTextSizePx) {
      preferredTextSizePx = sizePx
      setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
    }
  }

  override fun setText(text: CharSequence, type: TextView.BufferType) {
    // The super constructor can call setText before the fields are set. preferredTextSizePx is
    // then 0f, which skips the resize.
    if (preferredTextSizePx > 0f && getText() != text) {
      // go back to the preferred size; onDraw shrinks it again if the new text doesn't fit
      setTextSize(TypedValue.COMPLEX_UNIT_PX, preferredTextSizePx)
    }
    super.setText(text, type)
  }
}
