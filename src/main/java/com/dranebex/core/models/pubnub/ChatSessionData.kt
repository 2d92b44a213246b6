/*
 * Holds a session record with an id, untyped attributes and relationships, all nullable.
 */
package com.dranebex.core.models.pubnub

import com.dranebex.core.models.KusRelationships
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatSessionData(
    val id: String?,
    val attributes: Any?,
    val relationships: KusRelationships?
)
