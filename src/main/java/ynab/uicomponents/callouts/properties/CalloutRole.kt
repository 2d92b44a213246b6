/*
 * Five constants naming callout roles; they carry no behaviour of their own.
 */
package ynab.uicomponents.callouts.properties

enum class CalloutRole {
  Primary,

  Secondary,

  Positive,

  Warning,

  Negative
}
