package ynab.overview.tabs.reflect.features.networth.chartstyling

/**
 * Enum to define how large monetary values are displayed in the net worth graph.
 */
enum class AmountAbbreviation(val scale: Long, val suffix: String) {
    None(scale = 1, suffix = ""),
    Thousands(scale = 1_000, suffix = "K"),
    Millions(scale = 1_000_000, suffix = "M"),
    Billions(scale = 1_000_000_000, suffix = "B"),
    /**
     * Trillions exceeds Int range, so scale is Long; None keeps values unscaled.
     */
    Trillions(scale = 1_000_000_000_000, suffix = "T");
}
