/*
 * Records what the user picked on a progress chart: either nothing, or one entry named by its
 * identifier.
 */
package app.loan.progress

sealed class ChartSelection {
    data object None : ChartSelection() {
        override fun toString(): String = "None"
    }

    data class ChartEntry(
        val identifier: String
    ) : ChartSelection()
}
