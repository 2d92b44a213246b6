/*
 * Two constants naming callout themes; they carry no behaviour of their own.
 */
package ynab.uicomponents.callouts.properties

enum class CalloutTheme {
  Subtle,

  Prominent
}
