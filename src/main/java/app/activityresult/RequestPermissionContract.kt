/*
 * Wraps a single runtime permission request as an activity result contract that returns whether it
 * was granted. The launch reuses the multiple-permissions contract with a one-element array,
 * launching is skipped when the permission is already held, and the answer is read from the
 * returned grant results.
 */
package app.activityresult

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

/**
 *  A contract for the permission request operation.
 */
class RequestPermissionContract : ActivityResultContract<String, Boolean>() {
    override fun createIntent(context: Context, input: String): Intent {
        return ActivityResultContracts.RequestMultiplePermissions().createIntent(context, arrayOf(input))
    }

    override fun getSynchronousResult(context: Context, input: String): SynchronousResult<Boolean>? {
        if (ContextCompat.checkSelfPermission(context, input) == PackageManager.PERMISSION_GRANTED) {
            return SynchronousResult(true)
        }
        return null
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // A cancelled result, a missing intent or a missing extra all give false. With one
        // requested permission, any granted entry means that permission was granted.
        return if (intent == null || resultCode != Activity.RESULT_OK) false
        else intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
            ?.any { it == PackageManager.PERMISSION_GRANTED } ?: false
    }
}
