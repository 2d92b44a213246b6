package com.dranebex.core.providers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dranebex.core.listeners.KusChatListener
import com.dranebex.core.listeners.PollerConfigProvider
import com.dranebex.core.models.KusChatAvailability
import com.dranebex.core.models.KusChatSetting
import com.dranebex.core.models.KusIdentifiedCustomer
import com.dranebex.core.models.KusResult
import com.dranebex.core.models.chat.KusChatMessage
import com.dranebex.core.models.chat.KusConversation
import com.dranebex.core.models.chat.KusCustomerDescribeAttributes
import com.dranebex.core.models.chat.KusKbLastDeflectionData
import com.dranebex.core.models.chat.KusMessageAction
import com.dranebex.core.models.chat.KusSatisfaction
import com.dranebex.core.models.chat.KusTypingStatus
import com.dranebex.core.models.chat.KusUploadAttachment
import com.dranebex.core.models.kb.KusKbArticle
import com.dranebex.core.models.kb.KusKbCategory
import com.dranebex.core.models.kb.KusKnowledgeBaseConfig
import com.dranebex.core.models.pubnub.KusPresenceEvent
import com.dranebex.core.repository.kb.KusKbRepository
import java.util.Locale

/** Conversations, settings and presence of the support chat. */
interface KusChatProvider {
    fun addChatListener(listener: KusChatListener)
    fun removeChatListener(listener: KusChatListener)
    fun removeAllListeners()
    suspend fun getChatSettings(): KusResult<KusChatSetting>
    suspend fun isChatAvailable(): KusResult<KusChatAvailability>
    suspend fun logIn(jwtToken: String): KusResult<KusIdentifiedCustomer>
    suspend fun fetchConversations(page: Int, perPage: Int): KusResult<List<KusConversation>>
    suspend fun getConversation(conversationId: String): KusResult<KusConversation>
    suspend fun createConversation(
        title: String,
        messages: List<String>,
        attachments: List<KusUploadAttachment>?,
        messageAction: KusMessageAction?,
        lastDeflectionData: KusKbLastDeflectionData?,
        attributes: Map<String, Any?>?,
        initialMessages: List<String>?,
    ): KusResult<Pair<KusConversation, List<KusChatMessage>>>
    suspend fun describeConversation(conversationId: String, attributes: Map<String, Any>): KusResult<Boolean>
    suspend fun describeCustomer(attributes: KusCustomerDescribeAttributes): KusResult<Boolean>
    fun observeActiveConversationIds(): LiveData<Set<String>>
    fun observeUnreadCount(): LiveData<Int>
    fun sendPresenceActivity(presence: KusPresenceEvent)
    suspend fun fetchChatMessages(conversationId: String): KusResult<List<KusChatMessage>>
    /** The messages the server stored; a closed conversation answers KusConversationClosedException. */
    suspend fun sendMessage(
        conversationId: String,
        message: String?,
        attachments: List<KusUploadAttachment>?,
        messageAction: KusMessageAction?,
        lastDeflectionData: KusKbLastDeflectionData?,
    ): KusResult<List<KusChatMessage>>
    /** The active assistant's opening messages for a conversation not created yet. */
    suspend fun getInitialMessages(): KusResult<List<KusChatMessage>>
    suspend fun markRead(conversationId: String): KusResult<Boolean>
    suspend fun submitSatisfactionRating(conversationId: String, satisfactionId: String, rating: Int): KusResult<KusSatisfaction>
    suspend fun sendTypingStatus(conversationId: String, typingStatus: KusTypingStatus): KusResult<Boolean>
    suspend fun subscribeToTypingStatus(channelName: String)
    suspend fun unsubscribeFromTypingStatus(channelName: String)
    suspend fun sendArticlesClicked(conversationId: String, lastDeflectionData: KusKbLastDeflectionData): KusResult<Boolean>
}

/** Registers the device for chat push messages. */
interface KusPushRegistrationProvider {
    suspend fun registerDeviceToken(token: String): KusResult<Boolean>
    suspend fun deregisterDeviceForPushNotifications(): KusResult<Boolean>
}

/** Knowledge-base content, in the knowledge base of the brand the core was set up with or last given. */
interface KusKbProvider {
    suspend fun getKnowledgeBaseSettings(): KusResult<KusKnowledgeBaseConfig>
    suspend fun getArticleById(articleId: String, locale: Locale, knowledgeBaseId: String? = null): KusResult<KusKbArticle>
    suspend fun fetchFeaturedArticles(locale: Locale): KusResult<List<KusKbArticle>>
    suspend fun fetchRootCategory(locale: Locale): KusResult<KusKbCategory>
    suspend fun fetchCategoryById(categoryId: String, locale: Locale): KusResult<KusKbCategory>
    suspend fun searchArticles(term: String, page: Int?, pageSize: Int?, locale: Locale): KusResult<List<KusKbArticle>>
}

internal class KusKbProviderImpl(
    private val repository: KusKbRepository,
    var knowledgeBaseId: String,
) : KusKbProvider {
    override suspend fun getKnowledgeBaseSettings() = repository.getKnowledgeBaseConfig(knowledgeBaseId)

    override suspend fun getArticleById(articleId: String, locale: Locale, knowledgeBaseId: String?) =
        repository.getArticleById(articleId, locale, knowledgeBaseId ?: this.knowledgeBaseId)

    override suspend fun fetchFeaturedArticles(locale: Locale) =
        repository.fetchFeaturedArticles(locale, knowledgeBaseId)

    override suspend fun fetchRootCategory(locale: Locale) = repository.fetchRootCategory(locale, knowledgeBaseId)

    override suspend fun fetchCategoryById(categoryId: String, locale: Locale) =
        repository.fetchCategoryById(categoryId, locale, knowledgeBaseId)

    override suspend fun searchArticles(term: String, page: Int?, pageSize: Int?, locale: Locale) =
        repository.searchArticles(term, locale, knowledgeBaseId, page, pageSize)
}

/** How often an open conversation is refreshed. */
interface KusPollerConfigProvider {
    fun observeChatRefreshIntervalInMs(): LiveData<Long>
}

/** Takes the interval the server sends and hands it to the open chat screens. */
internal class KusPollerConfigProviderImpl : KusPollerConfigProvider, PollerConfigProvider {
    private val interval = MutableLiveData(DEFAULT_INTERVAL_MS)

    override fun observeChatRefreshIntervalInMs(): LiveData<Long> = interval

    override fun updateRefreshInterval(intervalInMs: Long) = interval.postValue(intervalInMs)

    private companion object {
        const val DEFAULT_INTERVAL_MS = 30_000L
    }
}
