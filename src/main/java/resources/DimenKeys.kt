package resources

import ynab.app.R

/** Dimension resource ids read by name (the payee list's section header). */
object DimenKeys {
    val sectionHeaderEndMargin = R.dimen.sectionHeaderEndMargin
}
