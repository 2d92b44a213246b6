package ynab.app

/** Colour resource ids of the keypad's buttons. */
object ButtonColors {
    const val keypadButtonBackground: Int = R.color.keypad_button_background
}
