/*
 * The card's content: a title plus its ordered list of row states.
 */
package bulletpoints

data class BulletPointsCardViewState(
    val title: String,
    val listItems: List<BulletPointsCardListItemViewState>
)
