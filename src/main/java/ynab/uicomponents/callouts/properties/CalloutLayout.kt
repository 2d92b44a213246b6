/*
 * Two constants naming callout layout directions; they carry no behaviour here.
 */
package ynab.uicomponents.callouts.properties

enum class CalloutLayout {
  Vertical,

  Horizontal
}
