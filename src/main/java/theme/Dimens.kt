package theme

import ynab.app.R

/** Dimension resource ids the keypad's views read. */
object Dimens {
    const val keypadPadding: Int = R.dimen.keypad_padding
}
