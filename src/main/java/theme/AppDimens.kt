package theme

import ynab.app.R

/** Dimension resource ids that Compose screens read with dimensionResource. */
object AppDimens {
    const val appBarElevation: Int = R.dimen.app_bar_elevation
}
