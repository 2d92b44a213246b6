/*
 * Keeps an observable list of conversations that is filled page by page from the chat provider and
 * patched one conversation at a time, with the work done on a background dispatcher.
 * fetchConversations pages through results and merges them by id, using pageToFetch and
 * morePagesToFetch, which clear and a refresh reset. The update methods and addAgent re-read one
 * conversation from the provider, change a field, and pass it through addOrReplace, where the
 * noHistory rule decides whether it stays listed.
 */
package com.dranebex.ui.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dranebex.core.models.KusResult
import com.dranebex.core.models.chat.KusChatMessage
import com.dranebex.core.models.chat.KusConversation
import com.dranebex.core.models.chat.KusConversationPreview
import com.dranebex.core.models.chat.KusKbLastDeflectionData
import com.dranebex.core.models.chat.KusMessageAction
import com.dranebex.core.models.chat.KusUploadAttachment
import com.dranebex.core.models.chat.KusUser
import com.dranebex.core.providers.KusChatProvider
import com.dranebex.ui.utils.extensions.addOrReplace
import com.dranebex.ui.utils.extensions.addToStart
import com.dranebex.ui.utils.extensions.remove
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class KusUiConversationRepositoryImpl internal constructor(
    private val chatProvider: KusChatProvider,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val _conversationList: MutableLiveData<KusResult<List<KusConversation>>> = MutableLiveData()
) : KusUiConversationRepository {

    /**
     * One-based number of the next page to request; it advances only after a successful page with
     * data.
     */
    private var pageToFetch: Int = 1
    /**
     * Set to false once a page comes back shorter than PER_PAGE, so later non-refresh fetches
     * stop.
     */
    private var morePagesToFetch = true

    override suspend fun addOrReplace(conversation: KusConversation) {
        withContext(defaultDispatcher) {
            // Settings are read on every call; if they are unavailable, the conversation is always
            // added or replaced.
            val chatSettings = chatProvider.getChatSettings().dataOrNull
            // When noHistory is true we do not show conversations in the list that are closed with no unread messages
            if (chatSettings?.noHistory == true &&
                conversation.isConversationClosed &&
                conversation.unreadMessageCount == 0
            ) {
                _conversationList.remove(conversation)
            } else {
                _conversationList.addOrReplace(conversation)
            }
        }
    }

    override fun clear() {
        pageToFetch = 1
        morePagesToFetch = true

        // postValue delivers on the main thread later, so an immediate read of value may still
        // show the old list.
        _conversationList.postValue(KusResult.Success(emptyList()))
    }

    override suspend fun createConversation(
        title: String,
        messages: List<String>,
        attachments: List<KusUploadAttachment>,
        messageAction: KusMessageAction?,
        lastDeflectionData: KusKbLastDeflectionData?,
        attributes: Map<String, Any?>?,
        initialMessages: List<String>?
    ): KusResult<Pair<KusConversation, List<KusChatMessage>>> = withContext(defaultDispatcher) {
        val result =
            chatProvider.createConversation(
                title,
                messages,
                attachments,
                messageAction,
                lastDeflectionData,
                attributes,
                initialMessages
            )

        if (result is KusResult.Success) {
            // Only a successful create inserts the conversation, placing it first in the list.
            _conversationList.addToStart(result.data.first)
        }

        result
    }

    override suspend fun fetchConversations(isRefreshing: Boolean): Unit = withContext(defaultDispatcher) {
        if (isRefreshing) {
            pageToFetch = 1
            morePagesToFetch = true
            _conversationList.postValue(KusResult.Loading)
        }

        // A refresh has just reset the flag, so only plain page loads are skipped here.
        if (!morePagesToFetch) return@withContext

        // The merge map starts empty on refresh, which drops old items. Otherwise it keeps the
        // current order, so for [a, b] and a page of [b', c] the result is [a, b', c].
        val currentItems =
            (if (isRefreshing) null else _conversationList.value?.dataOrNull)?.associateBy { it.id }?.toMutableMap()
                ?: mutableMapOf()

        try {
            val res = chatProvider.fetchConversations(
                pageToFetch,
                perPage = PER_PAGE
            )
            // Loading is posted after the request returns and before its outcome.
            _conversationList.postValue(KusResult.Loading)
            when (res) {
                is KusResult.Success -> {
                    res.dataOrNull?.let {
                        it.forEach { conversation ->
                            currentItems[conversation.id] = conversation
                        }

                        _conversationList.postValue(KusResult.Success(currentItems.values.toList()))

                        // A successful response with null data leaves the page counter and flag
                        // unchanged.
                        pageToFetch += 1

                        // With PER_PAGE 100, a page of 40 marks the end, while exactly 100 allows
                        // one more request, which may return empty.
                        if (it.size < PER_PAGE) {
                            morePagesToFetch = false
                        }
                    }
                }

                else -> _conversationList.postValue(res)
            }
        } catch (e: Exception) {
            // Paging state is untouched on failure, so the next call retries the same page.
            _conversationList.postValue(KusResult.Error(e))
        }
    }

    override fun observeConversations(): LiveData<KusResult<List<KusConversation>>> =
        _conversationList

    override suspend fun onConversationMerged(
        source: KusConversation,
        target: KusConversation?
    ) = withContext(defaultDispatcher) {
        // The list is rebuilt from the first page rather than adjusted from source and target.
        fetchConversations(isRefreshing = true)
    }

    override suspend fun updateLastMessageAt(conversationId: String, lastMessageAt: Long) =
        withContext(defaultDispatcher) {
            // The provider's copy is changed, not the listed one. Setting a closed conversation's
            // unread count to 0 under noHistory therefore removes it from the list.
            val result = getConversation(conversationId)

            if (result is KusResult.Success) {
                result.data.lastMessageAt = lastMessageAt

                addOrReplace(result.data)
            }
        }

    override suspend fun updatePreview(conversationId: String, preview: KusConversationPreview?) =
        withContext(defaultDispatcher) {
            val result = getConversation(conversationId)

            if (result is KusResult.Success) {
                result.data.preview = preview

                addOrReplace(result.data)
            }
        }

    override suspend fun updateUnreadCount(conversationId: String, unreadCount: Int) =
        withContext(defaultDispatcher) {
            val result = getConversation(conversationId)

            if (result is KusResult.Success) {
                result.data.unreadMessageCount = unreadCount

                addOrReplace(result.data)
            }
        }

    override suspend fun addAgent(conversationId: String, agent: KusUser) =
        withContext(defaultDispatcher) {
            val result = getConversation(conversationId)

            if (result is KusResult.Success) {
                result.data.apply {
                    // The agent is added to a copy of the user set. A null set becomes a set
                    // holding only this agent.
                    this.users =
                        users?.toMutableSet()?.apply { add(agent) } ?: mutableSetOf(agent)
                }

                addOrReplace(result.data)
            }

            // The provider result is returned, so callers can see a failed lookup.
            result
        }

    private suspend fun getConversation(conversationId: String): KusResult<KusConversation> =
        chatProvider.getConversation(conversationId)

    private companion object {
        // Both the request size and the threshold that marks the last page.
        private const val PER_PAGE = 100
    }
}
