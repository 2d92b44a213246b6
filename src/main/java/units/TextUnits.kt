package units

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/** A text size or line height: scaled units (sp) or units relative to the font size (em). */
typealias TextLength = TextUnit

/** This many scaled units (sp), which follow the user's font size setting. */
val Int.scaledUnits: TextLength get() = this.sp

/** This many times the font size (em). */
val Double.relativeUnits: TextLength get() = this.em
