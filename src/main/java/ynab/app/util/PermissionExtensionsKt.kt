/*
 * Checks whether a runtime permission has been granted for the given context.
 */
package ynab.app.util

import android.content.Context
import android.content.pm.PackageManager

/**
 * The receiver is the permission name, e.g. android.permission.CAMERA.
 */
fun String.isPermissionGranted(context: Context) =
    androidx.core.content.ContextCompat.checkSelfPermission(context, this) == PackageManager.PERMISSION_GRANTED
