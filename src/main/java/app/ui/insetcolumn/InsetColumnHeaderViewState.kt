/*
 * Holds the header text; a null subtitle drops the subtitle and both spacers.
 */
package app.ui.insetcolumn

data class InsetColumnHeaderViewState(
        val title: String,
        val subtitle: String? = null,
)
