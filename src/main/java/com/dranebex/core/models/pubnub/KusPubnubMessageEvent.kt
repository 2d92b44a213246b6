/*
 * Holds two nullable fields, name and eventType, that share one event-type class.
 */
package com.dranebex.core.models.pubnub

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KusPubnubMessageEvent(
    val name: KusPubnubMessageEventType?,
    val eventType: KusPubnubMessageEventType?
)
