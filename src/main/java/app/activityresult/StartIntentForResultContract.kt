/*
 * Launches a caller-built intent and hands back the result code and returned data as an
 * ActivityResult, without interpreting either.
 */
package app.activityresult

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract

/**
 * A contract for the startActivityForResult operation.
 */
class StartIntentForResultContract : ActivityResultContract<Intent, ActivityResult>() {
    companion object {}

    override fun createIntent(context: Context, input: Intent): Intent = input

    /**
     * Any result code passes through, including cancellation, and intent may be null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        return ActivityResult(resultCode, intent)
    }
}
