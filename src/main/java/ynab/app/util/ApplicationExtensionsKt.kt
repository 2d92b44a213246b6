/*
 * Reads one string value from this application's manifest meta-data by key.
 */
package ynab.app.util

import android.app.Application
import android.content.pm.PackageManager
import ynab.utils.getApplicationInfoCompat

/**
 * Returns null when no string value is stored under key.
 */
fun Application.getMetaDataString(key: String): String? = packageManager
    .getApplicationInfoCompat(packageName, PackageManager.GET_META_DATA)
    .metaData.getString(key)
