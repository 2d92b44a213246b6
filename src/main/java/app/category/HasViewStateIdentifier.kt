package app.category

/**
 * Exposes the identifier of the view state bound to a view holder.
 */
interface HasViewStateIdentifier {
    /**
     * Lets code that holds only a view holder learn which view state it shows.
     */
    val viewStateIdentifier: String
}
