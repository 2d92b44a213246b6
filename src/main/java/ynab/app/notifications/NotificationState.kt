/*
 * Serializable notification content; url goes through UriSerializer, and equality over all fields
 * decides deletion matches.
 */
package ynab.app.notifications

import android.net.Uri
import kotlinx.serialization.Serializable
import ynab.utils.UriSerializer

@Serializable
internal data class NotificationState(
    val id: Int,
    val title: String,
    val text: String,
    @Serializable(with = UriSerializer::class)
    val url: Uri,
    val number: Int? = null,
)
