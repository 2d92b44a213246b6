package ynab.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The message a list shows in place of its rows: a title above a description, centred.
 */
class EmptyContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val titleView = TextView(context).apply { textSize = 18f; gravity = Gravity.CENTER }
    private val descriptionView = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(titleView)
        addView(descriptionView)
    }

    fun setTitleText(text: CharSequence?) {
        titleView.text = text
    }

    fun setDescriptionText(text: CharSequence?) {
        descriptionView.text = text
    }
}
