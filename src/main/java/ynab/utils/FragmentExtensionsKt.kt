/*
 * Opens a URI through the fragment's context; requireContext throws if the fragment is not
 * attached.
 */
package ynab.utils

import android.net.Uri
import androidx.fragment.app.Fragment

fun Fragment.openUri(uri: Uri) {
    requireContext().openUrl(uri)
}
