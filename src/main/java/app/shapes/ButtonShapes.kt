package app.shapes

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import app.keys.AppSpacing

/** The outline the app's buttons share. */
object ButtonShapes {
    fun standard(): Shape = RoundedCornerShape(AppSpacing.cornerRadius())
}
