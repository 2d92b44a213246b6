/*
 * Context helpers that detect a test run by the application class's simple name and open a URI
 * with ACTION_VIEW.
 */
package ynab.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.annotation.StringRes
import timber.log.Timber
import ynab.app.R

val Context.isInTestEnvironment: Boolean
    get() = this.applicationContext::class.simpleName == "TestApp"

fun Context.openUrl(uri: Uri, @StringRes errorMessage: Int = R.string.generic_failed_to_open_url) {
    try {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Timber.e(e, "Failed to launch browser.")
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show()
    }
}
