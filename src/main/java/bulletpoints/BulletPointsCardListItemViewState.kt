/*
 * Immutable data for one card row: an icon resource id, a title and a subtitle.
 */
package bulletpoints

data class BulletPointsCardListItemViewState(
    val iconRes: Int,
    val title: String,
    val subtitle: String
)
