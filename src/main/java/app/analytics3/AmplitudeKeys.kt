package app.analytics3

import ynab.app.R

/** The string resources that hold the analytics API keys of the two environments. */
object AmplitudeKeys {
    val devKeyRes = R.string.amplitude_dev_key
    val prodKeyRes = R.string.amplitude_prod_key
}
