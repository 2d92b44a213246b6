/*
 * Finds payees with a stored location within 500 m of a GPS point, nearest first, on the supplied
 * IO dispatcher. The SQL first narrows PayeeLocations to a box around the point. The box uses
 * latitude, and also longitude unless it would cross ±180°. Each row is then measured exactly with
 * Location.distanceBetween. Rows that are too far are discarded, and each payee keeps only its
 * closest location.
 */
package ynab.app.location

import android.database.Cursor
import android.location.Location
import io.requery.android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import sql.SqlQuery
import timber.log.Timber
import ynab.app.transaction.GpsLocation
import ynab.sharedlibrary.rawQuery

class NearbyPayeesFinder(
    private val db: SQLiteDatabase,
    private val activeBudgetId: String,
    private val io: CoroutineDispatcher,
) {
    companion object {
        private const val NEARBY_DISTANCE_METERS = 500f
    }

    suspend fun findNearbyPayees(location: GpsLocation): ArrayList<NearbyPayeeLocation> {
        return withContext(io) {
            queryPayees(location)
        }
    }

    private fun buildNearbyPayees(currentLocation: GpsLocation, cursor: Cursor): ArrayList<NearbyPayeeLocation> {
        // Keyed by payeeId, so a payee with several stored locations ends up with a single entry.
        val allLocations = hashMapOf<String, NearbyPayeeLocation>()
        val columnIndexPayeeName = cursor.getColumnIndexOrThrow("payeeName")
        val columnIndexLatitude = cursor.getColumnIndexOrThrow("latitude")
        val columnIndexLongitude = cursor.getColumnIndexOrThrow("longitude")
        val columnIndexEntityId = cursor.getColumnIndexOrThrow("entityId")
        val columnIndexPayeeId = cursor.getColumnIndexOrThrow("payeeId")
        // Rewinds to before the first row, so the loop reads every row whatever position the
        // cursor had.
        cursor.moveToPosition(-1)
        while (cursor.moveToNext()) {
            // distanceBetween writes the distance in metres into results[0]. A single slot is
            // enough because bearings are not needed.
            val results = FloatArray(1)
            Location.distanceBetween(
                currentLocation.latitude,
                currentLocation.longitude,
                cursor.getDouble(columnIndexLatitude),
                cursor.getDouble(columnIndexLongitude),
                results
            )

            val nearbyPayeeLocation = NearbyPayeeLocation(
                cursor.getString(columnIndexPayeeName),
                results[0],
                cursor.getString(columnIndexEntityId),
                cursor.getString(columnIndexPayeeId)
            )

            if (nearbyPayeeLocation.distanceMeters <= NEARBY_DISTANCE_METERS) {
                if (allLocations.containsKey(nearbyPayeeLocation.payeeId)) {
                    val existingLocation = allLocations[nearbyPayeeLocation.payeeId]!!
                    // On a tie the location seen first is kept, because replacement needs a
                    // strictly shorter distance.
                    if (existingLocation.distanceMeters > nearbyPayeeLocation.distanceMeters) {
                        allLocations[nearbyPayeeLocation.payeeId] = nearbyPayeeLocation
                    }
                } else {
                    allLocations[nearbyPayeeLocation.payeeId] = nearbyPayeeLocation
                }
            } else {
                Timber.d("Ignoring location for '${nearbyPayeeLocation.payeeName}', ${nearbyPayeeLocation.distanceMeters.toInt()}m is too far away")
            }
        }
        // Map order is undefined, so the result is sorted by ascending distance: 120 m comes
        // before 480 m.
        return ArrayList(allLocations.values).apply {
            sortBy { it.distanceMeters }
        }
    }

    private fun queryPayees(location: GpsLocation): ArrayList<NearbyPayeeLocation> {
        val sqlQuery = buildQuery(location)
        return db.rawQuery(sqlQuery).use {
            buildNearbyPayees(location, it)
        }
    }

    private fun buildQuery(location: GpsLocation): SqlQuery {
        // Roughly one kilometre expressed in degrees of latitude
        val latitudeDiff = 0.008999280057595392
        // Longitude degrees shrink toward the poles, so the box is doubled that way. At 60°
        // latitude, 0.018° of longitude still spans about 1 km.
        val longitudeDiff = 2 * latitudeDiff

        // Filtering on P columns in WHERE drops locations whose payee row is missing, because NULL
        // fails those tests.
        var sqlString = """
            SELECT PL.*, P.name AS payeeName
            FROM PayeeLocations PL
            LEFT JOIN Payees P ON P.entityId = PL.payeeId
            WHERE PL.budgetVersionId = ?1
            AND   PL.isTombstone = 0
            AND   P.isTombstone = 0
            AND   P.enabled = 1
            AND   ABS(PL.latitude - ?2) < $latitudeDiff
            """.trimIndent()

        // The plain difference test cannot wrap around ±180°, so near that line the longitude
        // filter is omitted. At longitude 179.99, for example, only latitude and the later exact
        // distance check filter the rows.
        val sqlParams = if (location.longitude + longitudeDiff > 180.0 || location.longitude - longitudeDiff < -180.0) {
            arrayOf(activeBudgetId, location.latitude.toString())
        } else {
            sqlString += " AND ABS(PL.longitude - ?3) < $longitudeDiff"
            arrayOf(
                activeBudgetId,
                location.latitude.toString(),
                location.longitude.toString()
            )
        }

        return SqlQuery(sqlString, sqlParams)
    }
}
