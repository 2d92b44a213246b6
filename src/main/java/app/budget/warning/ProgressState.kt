package app.budget.warning

/**
 * A target's progress as its view shows it: the percent funded and whether the target is on track.
 */
data class ProgressState(val percentComplete: Int, val onTrack: Boolean) {
    companion object {
        fun create(percentComplete: Int, onTrack: Boolean) = ProgressState(percentComplete, onTrack)
    }
}
