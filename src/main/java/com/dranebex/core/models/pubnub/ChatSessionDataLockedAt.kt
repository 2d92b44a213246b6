/*
 * Holds the op string found inside a session's lockedAt object.
 */
package com.dranebex.core.models.pubnub

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatSessionDataLockedAt(
    val op: String?
)
