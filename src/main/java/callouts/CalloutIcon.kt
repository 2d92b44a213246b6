package callouts

import androidx.annotation.DrawableRes

/** The image a callout shows: a plain [Icon] is tinted with the callout's accent, an [Illustration] keeps its colours. */
sealed class CalloutIcon(@DrawableRes val icon: Int) {
    class Icon(@DrawableRes icon: Int) : CalloutIcon(icon)

    class Illustration(@DrawableRes icon: Int) : CalloutIcon(icon)

    companion object {
        /** A drawable resource shown as a plain icon. */
        fun Resource(@DrawableRes icon: Int): CalloutIcon = Icon(icon)

        fun Drawable(@DrawableRes icon: Int): CalloutIcon = Icon(icon)
    }
}
