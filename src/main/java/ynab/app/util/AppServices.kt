/*
 * Exposes shared serializers: the Gson from GsonProvider and the default kotlinx Json instance.
 */
package ynab.app.util

import kotlinx.serialization.json.Json
import ynab.utils.GsonProvider

object AppServices {
    val gson: com.google.gson.Gson
    get() = GsonProvider.gson

    val defaultValue: Json
    get() = Json.Default
}
