package com.dranebex.ui.listeners

import android.content.Context
import com.dranebex.core.listeners.KusChatListener
import com.dranebex.core.models.chat.KusChatMessage
import com.dranebex.core.models.chat.KusConversation
import com.dranebex.core.models.chat.KusConversationPreview
import com.dranebex.core.models.chat.KusSatisfaction
import com.dranebex.core.models.chat.KusTypingIndicator
import com.dranebex.core.models.chat.KusUser
import com.dranebex.core.providers.KusChatProvider
import com.dranebex.ui.repository.KusUiChatMessageRepository
import com.dranebex.ui.repository.KusUiConversationRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** Keeps the UI's conversation list in step with the chat connection's events. */
internal class KusChatListenerImpl(
    private val conversationRepository: KusUiConversationRepository,
    private val chatMessageRepository: KusUiChatMessageRepository,
    private val chatProvider: KusChatProvider,
    private val context: Context,
) : KusChatListener {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private fun update(block: suspend KusUiConversationRepository.() -> Unit) {
        scope.launch { conversationRepository.block() }
    }

    override fun onConnected() = update { fetchConversations(isRefreshing = true) }
    override fun onMessageReceived(conversationId: String, chatMessage: KusChatMessage) =
        update { updateLastMessageAt(conversationId, chatMessage.createdAt) }
    override fun onTypingIndicator(conversationId: String, typingIndicator: KusTypingIndicator) = Unit
    override fun onUnreadCountUpdated(conversationId: String, unreadCount: Int) =
        update { updateUnreadCount(conversationId, unreadCount) }
    override fun onConversationUpdated(conversation: KusConversation) = update { addOrReplace(conversation) }
    override fun onConversationCreated(conversation: KusConversation) = update { addOrReplace(conversation) }
    override fun onConversationClosed(conversation: KusConversation) = update { addOrReplace(conversation) }
    override fun onAgentAssigned(conversationId: String, agent: KusUser) = update { addAgent(conversationId, agent) }
    override fun onConversationPreviewUpdated(conversationId: String, preview: KusConversationPreview) =
        update { updatePreview(conversationId, preview) }
    override fun onSatisfactionUpdated(conversationId: String, satisfaction: KusSatisfaction) = Unit
    override fun onUnreadCountChanged(conversationId: String, unreadCount: Long) =
        update { updateUnreadCount(conversationId, unreadCount.toInt()) }
    override fun onConversationMerged(source: KusConversation, target: KusConversation) =
        update { onConversationMerged(source, target) }
    override fun onConversationReopened(conversation: KusConversation) = update { addOrReplace(conversation) }
    override fun onCustomerUpdated(customerId: String) = update { fetchConversations(isRefreshing = true) }
}
