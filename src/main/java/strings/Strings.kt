package strings

import ynab.app.R

/** String ids of the top bars' labels. */
object Strings {
    val back = R.string.back
    val logOut = R.string.logOut
    val openMenu = R.string.openMenu
    val searchPlaceholder = R.string.searchPlaceholder
}
