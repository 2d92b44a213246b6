package ynab.guidance.uiComponents.expandableTextCard

/**
 * Defines the display mode for a text card that may be collapsed or expanded.
 */
enum class ExpandableInfoCardMode {
    /** The card is expanded. */
    Expanded,

    /** The card is collapsed. */
    Collapsed,
}
