package com.dranebex.ui.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dranebex.core.models.KusInitialMessage
import com.dranebex.core.models.KusResult
import com.dranebex.core.models.chat.KusChatMessage
import com.dranebex.core.models.chat.KusConversation
import com.dranebex.core.models.chat.KusKbLastDeflectionData
import com.dranebex.core.models.chat.KusMessageAction
import com.dranebex.core.models.chat.KusSatisfaction
import com.dranebex.core.models.chat.KusUploadAttachment
import com.dranebex.core.models.chat.KusUser
import com.dranebex.core.providers.KusChatProvider
import com.dranebex.ui.model.KusSplitChatMessage
import com.dranebex.ui.model.KusUITypingIndicator
import com.dranebex.ui.model.asSplitMessage

/** Messages of the open conversation, kept for the chat screen. */
internal interface KusUiChatMessageRepository {
    fun clear()

    /** The open conversation, read again from the server each time it is observed anew. */
    suspend fun observeCurrentConversation(): LiveData<KusResult<KusConversation>>

    /** The split parts of the conversation's messages, oldest first; nothing for no conversation yet. */
    fun observePaginatedMessages(conversationId: String?): LiveData<KusResult<List<Any>>>

    fun observeTypingIndicator(conversationId: String?): LiveData<KusUITypingIndicator>

    /** Opens the conversation with this id; an id the server never gave (a new conversation) opens none. */
    suspend fun setCurrentConversationFromId(conversationId: String)

    fun isValidConversationId(conversationId: String?): Boolean

    suspend fun getInitialMessages(): List<Any>

    /** The team, as the sender of messages no agent wrote. */
    suspend fun getOrgAsUser(): KusUser?

    suspend fun createConversation(
        title: String?,
        messages: List<String>,
        attachments: List<KusUploadAttachment>?,
        action: KusMessageAction?,
        lastDeflectionData: KusKbLastDeflectionData?,
        attributes: Map<String, Any>?,
        defaultMessage: List<KusInitialMessage>?,
    ): KusResult<Pair<KusConversation, List<KusChatMessage>>>

    suspend fun sendMessageWithAttachment(
        message: String?,
        action: KusMessageAction?,
        networkAttachments: List<KusUploadAttachment>?,
        lastDeflectionData: KusKbLastDeflectionData?,
        conversationId: String,
    ): KusResult<List<KusChatMessage>>

    suspend fun fetchChatMessages(conversationId: String?, isRefreshing: Boolean)

    suspend fun markRead(conversationId: String, fragmentDestroyedOrPaused: Boolean)

    suspend fun submitSatisfactionRating(satisfactionId: String, rating: Int, conversationId: String): KusResult<KusSatisfaction>
}

internal class KusUiChatMessageRepositoryImpl(
    private val chatProvider: KusChatProvider,
    private val conversationRepository: KusUiConversationRepository,
) : KusUiChatMessageRepository {
    private val messagesByConversation = mutableMapOf<String, MutableLiveData<KusResult<List<Any>>>>()
    private val rawMessages = mutableMapOf<String, List<KusChatMessage>>()
    private val typingIndicators = mutableMapOf<String, MutableLiveData<KusUITypingIndicator>>()
    private var currentConversation = MutableLiveData<KusResult<KusConversation>>()

    override fun clear() = synchronized(this) {
        messagesByConversation.clear()
        rawMessages.clear()
        typingIndicators.clear()
        currentConversation = MutableLiveData()
    }

    override suspend fun observeCurrentConversation(): LiveData<KusResult<KusConversation>> {
        val live = currentConversation
        live.value?.dataOrNull?.let { conversation ->
            (chatProvider.getConversation(conversation.id) as? KusResult.Success)?.let { live.postValue(it) }
        }
        return live
    }

    private fun messagesOf(conversationId: String) =
        synchronized(this) { messagesByConversation.getOrPut(conversationId) { MutableLiveData() } }

    override fun observePaginatedMessages(conversationId: String?): LiveData<KusResult<List<Any>>> =
        conversationId?.let { messagesOf(it) } ?: MutableLiveData()

    override fun observeTypingIndicator(conversationId: String?): LiveData<KusUITypingIndicator> =
        conversationId?.let { synchronized(this) { typingIndicators.getOrPut(it) { MutableLiveData() } } } ?: MutableLiveData()

    override suspend fun setCurrentConversationFromId(conversationId: String) {
        val live = MutableLiveData<KusResult<KusConversation>>()
        currentConversation = live
        if (isValidConversationId(conversationId)) live.postValue(chatProvider.getConversation(conversationId))
    }

    /** Ids of conversations not created yet are "new_<n>" (see Dranebex) or "-1". */
    override fun isValidConversationId(conversationId: String?): Boolean =
        !conversationId.isNullOrBlank() && conversationId != "-1" && !conversationId.startsWith("new_")

    override suspend fun getInitialMessages(): List<Any> =
        chatProvider.getInitialMessages().dataOrNull.orEmpty().flatMap { splitMessages(it) }

    override suspend fun getOrgAsUser(): KusUser? =
        chatProvider.getChatSettings().dataOrNull?.let { KusUser(teamName = it.teamName, teamIconUrl = it.teamIconUrl) }

    /** Keeps the messages (stored ones replace theirs, by id) and posts their parts. */
    private suspend fun store(conversationId: String, messages: List<KusChatMessage>) {
        val all = synchronized(this) {
            val merged = (rawMessages[conversationId].orEmpty().associateBy { it.id } + messages.associateBy { it.id }).values
                .sortedBy { it.createdAt }
            rawMessages[conversationId] = merged
            merged
        }
        messagesOf(conversationId).postValue(KusResult.Success(all.flatMap { splitMessages(it) }))
    }

    override suspend fun createConversation(
        title: String?,
        messages: List<String>,
        attachments: List<KusUploadAttachment>?,
        action: KusMessageAction?,
        lastDeflectionData: KusKbLastDeflectionData?,
        attributes: Map<String, Any>?,
        defaultMessage: List<KusInitialMessage>?,
    ): KusResult<Pair<KusConversation, List<KusChatMessage>>> {
        val result = conversationRepository.createConversation(
            title.orEmpty(), messages, attachments.orEmpty(), action, lastDeflectionData, attributes, defaultMessage?.map { it.body }
        )
        if (result is KusResult.Success) {
            store(result.data.first.id, result.data.second)
            currentConversation.postValue(KusResult.Success(result.data.first))
        }
        return result
    }

    override suspend fun sendMessageWithAttachment(
        message: String?,
        action: KusMessageAction?,
        networkAttachments: List<KusUploadAttachment>?,
        lastDeflectionData: KusKbLastDeflectionData?,
        conversationId: String,
    ): KusResult<List<KusChatMessage>> {
        val result = chatProvider.sendMessage(conversationId, message, networkAttachments, action, lastDeflectionData)
        if (result is KusResult.Success) store(conversationId, result.data)
        return result
    }

    /** A failed refresh (a poller tick) keeps the messages shown; a failed first load posts the error. */
    override suspend fun fetchChatMessages(conversationId: String?, isRefreshing: Boolean) {
        if (!isValidConversationId(conversationId)) return
        val id = conversationId!!
        when (val result = chatProvider.fetchChatMessages(id)) {
            is KusResult.Success -> store(id, result.data)
            is KusResult.Error -> if (!isRefreshing) messagesOf(id).postValue(result)
            else -> Unit
        }
    }

    override suspend fun markRead(conversationId: String, fragmentDestroyedOrPaused: Boolean) {
        if (chatProvider.markRead(conversationId) is KusResult.Success) conversationRepository.updateUnreadCount(conversationId, 0)
    }

    override suspend fun submitSatisfactionRating(satisfactionId: String, rating: Int, conversationId: String): KusResult<KusSatisfaction> =
        chatProvider.submitSatisfactionRating(conversationId, satisfactionId, rating)

    /** An image the message text links in markdown form, ![alt](url); the url is group 1. */
    internal val imageRegex = Regex("""!\[[^\]]*]\(\s*([^)\s]+)[^)]*\)""")

    /** The url of an image match, or null when it has none. */
    internal fun getImageSubstring(matchedValue: String): String? =
        imageRegex.find(matchedValue)?.groupValues?.get(1)?.takeIf { it.isNotBlank() }

    /** The trimmed text from start up to end, or null when only blanks lie between. */
    internal fun String.getSubstring(start: Int, end: Int): String? =
        substring(start, end).trim().takeIf { it.isNotEmpty() }

    /** Part index of chatMessage showing body; text is the url of an image part. */
    internal fun getSplitMessage(chatMessage: KusChatMessage, body: String?, index: Int, text: String? = null): KusSplitChatMessage =
        asSplitMessage(
            chatMessage,
            "${chatMessage.id}:$index",
            isTemplate = chatMessage.template != null,
            attachment = null,
            isQuickReplyMessage = null,
            sentByUser = chatMessage.sentByUser,
            body = body,
            imageUrl = text,
        )
}
