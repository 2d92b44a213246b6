package ynab.uicomponents.buttons

/**
 * Sizes an icon button can take.
 */
enum class YnabIconButtonSize {
  /**
   * Reordering constants changes their ordinals and the order of values().
   */
  MEDIUM,
  SMALL,
  MINI,
}
