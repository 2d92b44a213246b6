/*
 * Lists the repeat intervals that can be chosen, each with the label shown to users; toString
 * returns that label, so a value can be displayed directly.
 */
package ynab.app.edit

@Suppress("MagicNumber")
enum class Frequency(val displayName: String) {
  Never("Never"),
  Daily("Daily"),
  Weekly("Weekly"),
  EveryOtherWeek("Every other week"),
  TwiceAMonth("Twice a month"),
  Every4Weeks("Every 4 weeks"),
  Monthly("Monthly"),
  EveryOtherMonth("Every other month"),
  Every3Months("Every 3 months"),
  Every4Months("Every 4 months"),
  TwiceAYear("Twice a year"),
  Yearly("Yearly"),
  EveryOtherYear("Every other year");

  override fun toString(): String = displayName
}
