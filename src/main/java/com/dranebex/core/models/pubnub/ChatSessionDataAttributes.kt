/*
 * Wraps the nullable lockedAt value of a session's attribute object.
 */
package com.dranebex.core.models.pubnub

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatSessionDataAttributes(
    val lockedAt: ChatSessionDataLockedAt?
)
