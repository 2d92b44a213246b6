// Stand-in for the support-chat server and its real-time channels (PubNub), which can't be had:
// conversations, messages, sign-in and push registration are kept in memory on this device. No
// agent is ever online, so the chat answers KUS_OFFLINE and conversations stay waiting.
package com.dranebex.core.providers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dranebex.core.DranebexCore
import com.dranebex.core.listeners.KusChatListener
import com.dranebex.core.exception.KusConversationClosedException
import com.dranebex.core.models.KusChatAvailability
import com.dranebex.core.models.KusChatSetting
import com.dranebex.core.models.KusIdentifiedCustomer
import com.dranebex.core.models.KusResult
import com.dranebex.core.models.chat.KusChatAttachment
import com.dranebex.core.models.chat.KusChatMessage
import com.dranebex.core.models.chat.KusChatMessageDirection
import com.dranebex.core.models.chat.KusConversation
import com.dranebex.core.models.chat.KusConversationPreview
import com.dranebex.core.models.chat.KusCustomerDescribeAttributes
import com.dranebex.core.models.chat.KusKbLastDeflectionData
import com.dranebex.core.models.chat.KusMessageAction
import com.dranebex.core.models.chat.KusSatisfaction
import com.dranebex.core.models.chat.KusTypingStatus
import com.dranebex.core.models.chat.KusUploadAttachment
import com.dranebex.core.models.pubnub.KusPresenceEvent
import java.util.UUID

internal class KusChatProviderStandIn(
    private val onIdentified: (KusIdentifiedCustomer) -> Unit,
) : KusChatProvider, KusPushRegistrationProvider {
    private val listeners = mutableListOf<KusChatListener>()
    private val conversations = linkedMapOf<String, KusConversation>()
    private val messages = mutableMapOf<String, MutableList<KusChatMessage>>()
    private val attributes = mutableMapOf<String, Map<String, Any?>>()
    private val activeIds = MutableLiveData<Set<String>>(emptySet())
    private val unreadCount = MutableLiveData(0)
    private val satisfactions = mutableMapOf<String, KusSatisfaction>()
    private val clickedDeflections = mutableMapOf<String, KusKbLastDeflectionData>()
    private val typingChannels = mutableSetOf<String>()
    private val typingStatuses = mutableMapOf<String, KusTypingStatus>()
    var assistantId: String? = null
    var deviceToken: String? = null
        private set
    var presence: KusPresenceEvent = KusPresenceEvent.OFFLINE
        private set

    fun reset() = synchronized(this) {
        conversations.clear()
        messages.clear()
        attributes.clear()
        satisfactions.clear()
        clickedDeflections.clear()
        deviceToken = null
        publish()
    }

    private fun publish() {
        activeIds.postValue(conversations.values.filter { !it.isConversationClosed }.map { it.id }.toSet())
        unreadCount.postValue(conversations.values.sumOf { it.unreadMessageCount })
    }

    override fun addChatListener(listener: KusChatListener) {
        listeners.add(listener)
    }

    override fun removeChatListener(listener: KusChatListener) {
        listeners.remove(listener)
    }

    override fun removeAllListeners() = listeners.clear()

    override suspend fun getChatSettings(): KusResult<KusChatSetting> =
        KusResult.Success(KusChatSetting(activeAssistant = assistantId))

    override suspend fun isChatAvailable(): KusResult<KusChatAvailability> =
        KusResult.Success(KusChatAvailability.KUS_OFFLINE)

    override suspend fun logIn(jwtToken: String): KusResult<KusIdentifiedCustomer> {
        if (jwtToken.isBlank()) return KusResult.Error(IllegalArgumentException("No sign-in token"))
        val customer = DranebexCore.identified(jwtToken, UUID.nameUUIDFromBytes(jwtToken.toByteArray()).toString())
        onIdentified(customer)
        customer.customerId?.let { id -> listeners.toList().forEach { it.onCustomerUpdated(id) } }
        return KusResult.Success(customer)
    }

    override suspend fun fetchConversations(page: Int, perPage: Int): KusResult<List<KusConversation>> =
        synchronized(this) {
            val sorted = conversations.values.sortedByDescending { it.lastMessageAt ?: 0L }
            KusResult.Success(sorted.drop((page - 1) * perPage).take(perPage))
        }

    override suspend fun getConversation(conversationId: String): KusResult<KusConversation> =
        synchronized(this) { conversations[conversationId] }?.let { KusResult.Success(it) }
            ?: KusResult.Error(NoSuchElementException("No conversation $conversationId"))

    override suspend fun createConversation(
        title: String,
        messages: List<String>,
        attachments: List<KusUploadAttachment>?,
        messageAction: KusMessageAction?,
        lastDeflectionData: KusKbLastDeflectionData?,
        attributes: Map<String, Any?>?,
        initialMessages: List<String>?,
    ): KusResult<Pair<KusConversation, List<KusChatMessage>>> {
        val now = System.currentTimeMillis()
        val id = UUID.randomUUID().toString()
        val sent = initialMessages.orEmpty().map { KusChatMessage(UUID.randomUUID().toString(), id, it, KusChatMessageDirection.AGENT, now) } +
            messages.ifEmpty { listOfNotNull(messageAction?.displayText) }.map {
                KusChatMessage(UUID.randomUUID().toString(), id, it, KusChatMessageDirection.CUSTOMER, now)
            }
        val conversation = KusConversation(
            id = id,
            title = title,
            preview = KusConversationPreview(sent.lastOrNull()?.body, sent.lastOrNull()?.direction),
            lastMessageAt = now,
        )
        synchronized(this) {
            conversations[id] = conversation
            this.messages[id] = sent.toMutableList()
            attributes?.let { this.attributes[id] = it }
            publish()
        }
        listeners.toList().forEach { it.onConversationCreated(conversation) }
        return KusResult.Success(conversation to sent)
    }

    override suspend fun describeConversation(conversationId: String, attributes: Map<String, Any>): KusResult<Boolean> =
        synchronized(this) {
            if (conversations.containsKey(conversationId)) {
                this.attributes[conversationId] = this.attributes[conversationId].orEmpty() + attributes
                KusResult.Success(true)
            } else {
                KusResult.Error(NoSuchElementException("No conversation $conversationId"))
            }
        }

    override suspend fun describeCustomer(attributes: KusCustomerDescribeAttributes): KusResult<Boolean> =
        KusResult.Success(true)

    override fun observeActiveConversationIds(): LiveData<Set<String>> = activeIds

    override fun observeUnreadCount(): LiveData<Int> = unreadCount

    override fun sendPresenceActivity(presence: KusPresenceEvent) {
        this.presence = presence
    }

    override suspend fun registerDeviceToken(token: String): KusResult<Boolean> {
        deviceToken = token
        return KusResult.Success(true)
    }

    override suspend fun deregisterDeviceForPushNotifications(): KusResult<Boolean> {
        deviceToken = null
        return KusResult.Success(true)
    }

    private fun <T> withConversation(conversationId: String, block: (KusConversation) -> T): KusResult<T> =
        synchronized(this) { conversations[conversationId]?.let { KusResult.Success(block(it)) } }
            ?: KusResult.Error(NoSuchElementException("No conversation $conversationId"))

    override suspend fun fetchChatMessages(conversationId: String): KusResult<List<KusChatMessage>> =
        withConversation(conversationId) { messages[conversationId].orEmpty().toList() }

    override suspend fun sendMessage(
        conversationId: String,
        message: String?,
        attachments: List<KusUploadAttachment>?,
        messageAction: KusMessageAction?,
        lastDeflectionData: KusKbLastDeflectionData?,
    ): KusResult<List<KusChatMessage>> {
        val conversation = synchronized(this) { conversations[conversationId] }
            ?: return KusResult.Error(NoSuchElementException("No conversation $conversationId"))
        if (conversation.isConversationClosed) return KusResult.Error(KusConversationClosedException())
        val now = System.currentTimeMillis()
        val files = attachments?.map { KusChatAttachment(UUID.randomUUID().toString(), it.name, it.contentType) }
        val sent = KusChatMessage(UUID.randomUUID().toString(), conversationId, message, KusChatMessageDirection.CUSTOMER, now, attachments = files)
        synchronized(this) {
            messages.getOrPut(conversationId) { mutableListOf() }.add(sent)
            lastDeflectionData?.let { clickedDeflections[conversationId] = it }
            conversations[conversationId] = conversation.copy(preview = KusConversationPreview(message, sent.direction), lastMessageAt = now)
            publish()
        }
        return KusResult.Success(listOf(sent))
    }

    override suspend fun getInitialMessages(): KusResult<List<KusChatMessage>> = KusResult.Success(emptyList())

    override suspend fun markRead(conversationId: String): KusResult<Boolean> =
        withConversation(conversationId) { conversations[conversationId] = it.copy(unreadMessageCount = 0); publish(); true }

    override suspend fun submitSatisfactionRating(conversationId: String, satisfactionId: String, rating: Int): KusResult<KusSatisfaction> =
        synchronized(this) { satisfactions[satisfactionId]?.copy(rating = rating)?.also { satisfactions[satisfactionId] = it } }
            ?.let { KusResult.Success(it) } ?: KusResult.Error(NoSuchElementException("No satisfaction survey $satisfactionId"))

    override suspend fun sendTypingStatus(conversationId: String, typingStatus: KusTypingStatus): KusResult<Boolean> =
        withConversation(conversationId) { typingStatuses[conversationId] = typingStatus; true }

    override suspend fun subscribeToTypingStatus(channelName: String) {
        typingChannels.add(channelName)
    }

    override suspend fun unsubscribeFromTypingStatus(channelName: String) {
        typingChannels.remove(channelName)
    }

    override suspend fun sendArticlesClicked(conversationId: String, lastDeflectionData: KusKbLastDeflectionData): KusResult<Boolean> =
        withConversation(conversationId) { clickedDeflections[conversationId] = lastDeflectionData; true }
}
