package com.dranebex.ui.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide

/** The team's avatar: its picture when it has one, over the initials of its name. */
class KusAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    private val initials = TextView(context).apply { gravity = Gravity.CENTER }
    private val image = ImageView(context)

    init {
        addView(initials, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(image, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setAvatarView(name: String?, imageUrl: String?) {
        initials.text = name.orEmpty().split(" ").filter { it.isNotBlank() }.take(2)
            .joinToString("") { it.first().uppercase() }
        if (imageUrl.isNullOrBlank()) {
            Glide.with(this).clear(image)
            image.setImageDrawable(null)
        } else {
            Glide.with(this).load(imageUrl).circleCrop().into(image)
        }
    }
}
