/*
 * Declares the contract for a realtime messaging layer: setup and subscription, push token
 * registration, channel lists, unread counts and read timestamps, message and history fetches,
 * typing status, delivery and read receipts, satisfaction ratings, and presence. Most members
 * suspend and many wrap their outcome in KusResult, while the channel-name, subscribe and reset
 * members are plain calls.
 */
package com.dranebex.core.network.services

import com.dranebex.core.models.KusResult
import com.dranebex.core.models.chat.KusChatMessage
import com.dranebex.core.models.chat.KusSatisfaction
import com.dranebex.core.models.chat.KusTypingStatus
import com.dranebex.core.models.pubnub.KusPresenceEvent

internal interface KusPubnubApi {
    suspend fun initAndSubscribe(): Boolean
    suspend fun checkOrSubscribe()
    suspend fun registerDeviceToken(deviceToken: String): KusResult<Boolean>
    suspend fun deregisterDeviceForPushNotifications(): KusResult<Boolean>
    suspend fun getLastReadTimestamp(channelNames: List<String>): Map<String, Long>
    suspend fun fetchUnreadCountMap(): Map<String, Int>
    suspend fun fetchActiveChannelList(): KusResult<List<String?>?>
    suspend fun fetchAllChannelList(): KusResult<List<String?>?>
    suspend fun fetchMessagesWithoutDeliveryAction(channelName: String?): Pair<String?, List<KusChatMessage>?>
    suspend fun sendTypingStatus(typingStatus: KusTypingStatus, channelName: String?): KusResult<Boolean>
    suspend fun markAsDelivered(messageTimeToken: Long, channelName: String?)
    suspend fun addSatisfactionRating(satisfaction: KusSatisfaction?, channelName: String?)
    suspend fun storeReadReceipt(channelName: String?): KusResult<Boolean>
    fun sendPresenceActivity(presence: KusPresenceEvent)
    /**
     * startTimeToken defaults to null, so callers can omit it; on success the history comes back
     * as a list of untyped items.
     */
    suspend fun getChatHistory(
        channelName: String?,
        startTimeToken: Long? = null
    ): KusResult<List<Any>?>

    fun channelIdFromChannelName(channelName: String?): String
    fun subscribeChannel(name: String?)
    fun unsubscribeChannel(name: String?)
    fun resetPubnub()
}
