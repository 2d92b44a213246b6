/*
 * Holds one shared Gson instance that reads and writes Uri values as plain strings.
 */
package ynab.utils

import android.net.Uri
import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonProvider {
    val gson: Gson = GsonBuilder().registerTypeAdapter(Uri::class.java, UriGsonAdapter()).create()
}
