package ui.banner

/**
 * The type of badge shown on a [Banner].
 *
 * - [None] — no badge
 * - [Counted] — numeric count badge (e.g. "3", "99+")
 * - [Image] — image badge
 */
sealed interface BadgeType {

    /** No badge is displayed. */
    data object None : BadgeType

    /** A numeric count badge. Counts ≥ 100 display as "99+". */
    data class Counted(val count: Long) : BadgeType

    /**
     * An image badge.
     *
     * @param drawableRes The Android drawable resource ID.
     */
    data class Image(val drawableRes: Int) : BadgeType
}
