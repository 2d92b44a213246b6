package theme

import ynab.app.R

/** Text appearances of an item row's parts. */
object AccountItem {
    const val labelTextAppearance: Int = R.style.AccountItemLabel
}
