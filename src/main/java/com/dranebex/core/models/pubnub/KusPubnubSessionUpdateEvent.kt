package com.dranebex.core.models.pubnub

import com.squareup.moshi.JsonClass

/** A session change sent on the conversation's channel; read by its generated adapter. */
@JsonClass(generateAdapter = true)
data class KusPubnubSessionUpdateEvent(
    val conversationId: String?,
    val data: KusPubnubSessionUpdateEventData?,
)

@JsonClass(generateAdapter = true)
data class KusPubnubSessionUpdateEventData(
    val after: ChatSessionData?,
    val before: ChatSessionData?,
    val changes: ChatSessionDataChanges?,
)

enum class KusPubnubMessageEventType { MESSAGE_CREATED, SESSION_UPDATED, TYPING_STARTED, TYPING_ENDED }
