/*
 * Carries the nullable attribute and relationship parts of a session change.
 */
package com.dranebex.core.models.pubnub

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatSessionDataChanges(
    val attributes: ChatSessionDataAttributes?,
    val relationships: SessionUpdateRelationships?
)
