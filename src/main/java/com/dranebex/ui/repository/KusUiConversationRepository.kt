/*
 * Declares the conversation store the UI depends on: a LiveData stream of conversations, suspend
 * calls that fetch or patch single conversations by id, merge handling, and creation of a new
 * conversation with its first messages.
 */
package com.dranebex.ui.repository

import androidx.lifecycle.LiveData
import com.dranebex.core.models.KusResult
import com.dranebex.core.models.chat.KusChatMessage
import com.dranebex.core.models.chat.KusConversation
import com.dranebex.core.models.chat.KusConversationPreview
import com.dranebex.core.models.chat.KusKbLastDeflectionData
import com.dranebex.core.models.chat.KusMessageAction
import com.dranebex.core.models.chat.KusUploadAttachment
import com.dranebex.core.models.chat.KusUser

internal interface KusUiConversationRepository {
    fun observeConversations(): LiveData<KusResult<List<KusConversation>>>

    suspend fun fetchConversations(isRefreshing: Boolean = false)

    fun clear()

    suspend fun updatePreview(conversationId: String, preview: KusConversationPreview?)

    suspend fun updateLastMessageAt(conversationId: String, lastMessageAt: Long)

    suspend fun updateUnreadCount(conversationId: String, unreadCount: Int)

    suspend fun onConversationMerged(source: KusConversation, target: KusConversation?)

    /**
     * The result is nullable, so callers must handle a null return as well as the KusResult
     * outcome.
     */
    suspend fun addAgent(conversationId: String, agent: KusUser): KusResult<KusConversation>?

    suspend fun addOrReplace(conversation: KusConversation)

    /**
     * Only title, messages and attachments are required, and the result pairs the created
     * conversation with the chat messages returned alongside it.
     */
    suspend fun createConversation(
        title: String,
        messages: List<String>,
        attachments: List<KusUploadAttachment>,
        messageAction: KusMessageAction? = null,
        lastDeflectionData: KusKbLastDeflectionData? = null,
        attributes: Map<String, Any?>? = null,
        initialMessages: List<String>? = null,
    ): KusResult<Pair<KusConversation, List<KusChatMessage>>>
}
