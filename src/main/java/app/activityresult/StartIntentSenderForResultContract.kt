/*
 * Packs an IntentSenderRequest into an intent under a fixed action and extra key, and returns the
 * raw result code and data as an ActivityResult.
 */
package app.activityresult

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContract

/**
 * A contract for the startIntentSenderForResult operation that uses an IntentSenderRequest.
 */
class StartIntentSenderForResultContract : ActivityResultContract<IntentSenderRequest, ActivityResult>() {
    companion object {
        /**
         * These values match the action and extra keys that androidx uses for its own intent
         * sender contract. Changing them stops the registry from recognising the intent as an
         * intent sender request to start.
         */
        const val ACTION_INTENT_SENDER_REQUEST =
            "androidx.activity.result.contract.action.INTENT_SENDER_REQUEST"
        const val EXTRA_INTENT_SENDER_REQUEST =
            "androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST"
    }

    override fun createIntent(context: Context, input: IntentSenderRequest): Intent {
        return Intent(ACTION_INTENT_SENDER_REQUEST)
            .putExtra(EXTRA_INTENT_SENDER_REQUEST, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        return ActivityResult(resultCode, intent)
    }
}
