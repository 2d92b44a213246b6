package accessibility

import android.content.Context
import android.provider.Settings

/**
 * The system settings that decide how the app animates and scales text. A duration scale of 0 is
 * the system's "animations off".
 */
data class OsAccessibilitySettings(
    val animatorDurationScale: Float,
    val fontScale: Float,
) {
    val isAnimatorEnabled: Boolean
        get() = animatorDurationScale != 0f
}

/** Read afresh on each call, so a change in the system settings shows on the next call. */
fun getOsAccessibilitySettings(context: Context): OsAccessibilitySettings =
    OsAccessibilitySettings(
        animatorDurationScale = Settings.Global.getFloat(
            context.contentResolver,
            Settings.Global.ANIMATOR_DURATION_SCALE,
            1f
        ),
        fontScale = context.resources.configuration.fontScale,
    )
