package app.table

/** A place in a sectioned list: the section's index and the row's index in it; row -1 is the section's header. */
data class IndexPath(val section: Int, val row: Int)
