package ynab.app.location

import android.os.Looper
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.Priority
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlin.time.Duration.Companion.seconds
import timber.log.Timber
import y4.b_2
import y4.d_2
import ynab.app.transaction.GpsLocation
import ynab.utils.locationAge

class LocationDetector(
    private val locationService: b_2,
) {
    companion object {
        private val maxLocationAge = 60.seconds
        /**
         * High-accuracy updates with a 30 second interval.
         */
        private val locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 30.seconds.inWholeMilliseconds)
            .i(5.seconds.inWholeMilliseconds)
            .build()
    }

    fun getLocationUpdates(): Flow<GpsLocation> = callbackFlow {
        // Fixes 250 m or less accurate, or 60 seconds or older, are dropped rather than emitted.
        val locationCallback = d_2 { location ->
            if (location.accuracy < 250f && location.locationAge < maxLocationAge) {
                // This runs on the main looper, so a full channel buffer blocks that thread until
                // the collector catches up.
                trySendBlocking(GpsLocation(location.latitude, location.longitude, location.elapsedRealtimeNanos))
            }
        }

        val callbackTask = locationService.b(
            locationRequest,
            locationCallback,
            Looper.getMainLooper()
        )

        callbackTask.a {
            close()
        }

        callbackTask.e { e ->
            Timber.e(e, "Error while requesting locations from FusedLocationService")
            close()
        }

        // The callback is unregistered only here, when the collector cancels or the channel
        // closes.
        awaitClose {
            locationService.c(locationCallback)
        }
    }
}
