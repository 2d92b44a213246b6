/*
 * Turns fused-provider location callbacks into a Flow of GpsLocation values, keeping only
 * accurate, recent fixes. Each collection registers its own listener on the main looper. The
 * request is high accuracy, every 30 s, and never faster than every 5 s. If the registration task
 * is cancelled or fails, the flow closes. However the flow ends, awaitClose then unregisters the
 * listener, so no callback outlives its collector.
 */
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
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationListener
import ynab.app.transaction.GpsLocation
import ynab.utils.age

class LocationDetector(
    private val locationService: FusedLocationProviderClient,
) {
    companion object {
        private val maxLocationAge = 60.seconds
        private val locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 30.seconds.inWholeMilliseconds)
            .setMinUpdateIntervalMillis(5.seconds.inWholeMilliseconds)
            .build()
    }

    fun getLocationUpdates(): Flow<GpsLocation> = callbackFlow {
        // A fix is dropped if its accuracy radius is 250 m or more or if it is 60 seconds old or
        // older. For example, a 300 m fix or a 90 s old fix never reaches the flow.
        val locationCallback = LocationListener { location ->
            if (location.accuracy < 250f && location.age() < maxLocationAge) {
                // trySendBlocking waits for buffer space on the callback thread instead of
                // dropping the fix.
                trySendBlocking(GpsLocation(location.latitude, location.longitude, location.elapsedRealtimeNanos))
            }
        }

        val callbackTask = locationService.requestLocationUpdates(
            locationRequest,
            locationCallback,
            Looper.getMainLooper()
        )

        callbackTask.addOnCanceledListener {
            close()
        }

        callbackTask.addOnFailureListener { e ->
            Timber.e(e, "Error while requesting locations from FusedLocationService")
            close()
        }

        awaitClose {
            locationService.removeLocationUpdates(locationCallback)
        }
    }
}
