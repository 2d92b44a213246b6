/*
 * Describes what the image component draws: a static drawable with alt text and content scaling,
 * or a raw-resource Lottie animation with alt text, a background colour and a looping flag.
 */
package ynab.category_wizard.components.image

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.compose.ui.layout.ContentScale

internal sealed interface ImageSource {
    /**
     * Content scale defaults to Fit when the caller sets none.
     */
    data class Drawable(
        @DrawableRes val resource: Int,
        val altText: String,
        @ColorRes private val wallpaper: Int? = null,
        val contentScale: ContentScale = ContentScale.Fit,
    ) : ImageSource

    data class Lottie(
        @RawRes val resource: Int,
        val altText: String,
        @ColorRes val backgroundColor: Int,
        val shouldLoop: Boolean,
    ) : ImageSource
}
