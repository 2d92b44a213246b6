package ynab.app.start

import android.app.Activity
import android.app.Instrumentation
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowInstrumentation

/**
 * The platform TaskStackBuilder (StartLauncher's hand-over) starts its stack through
 * startActivitiesAsUser, which Robolectric's instrumentation lets pass unrecorded; this records each
 * intent as startActivities does, so nextStartedActivity sees them. Registered in robolectric.properties.
 */
@Implements(Instrumentation::class)
class ShadowTaskStackInstrumentation : ShadowInstrumentation() {

    @Implementation
    fun execStartActivitiesAsUser(
        who: Context,
        contextThread: IBinder?,
        token: IBinder?,
        target: Activity?,
        intents: Array<Intent>,
        options: Bundle?,
        userId: Int,
    ): Int {
        execStartActivities(who, contextThread, token, target, intents, options)
        return 0
    }
}
