/*
 * Parcelable record of one payee location near the user, with its distance in metres.
 */
package ynab.app.location

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NearbyPayeeLocation(
    val payeeName: String,
    val distanceMeters: Float,
    val entityId: String,
    val payeeId: String,
) : Parcelable
