/*
 * Two constants naming banner action indicator types; they carry no behaviour here.
 */
package ynab.uicomponents.banner

enum class YnabBannerActionIndicatorType {
  Chevron,
  None,
}
