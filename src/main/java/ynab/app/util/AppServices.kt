package ynab.app.util

import config.Defaults
import ynab.utils.GsonProvider

/**
 * Each access goes back to the provider, and nothing is cached here.
 */
object AppServices {
    val gson: com.google.gson.e_2
    get() = GsonProvider.getGson()

    val defaultValue: Defaults
    get() = Defaults.DEFAULT
}
