package com.dranebex.core.listeners

import com.dranebex.core.models.chat.KusChatMessage
import com.dranebex.core.models.chat.KusConversation
import com.dranebex.core.models.chat.KusConversationPreview
import com.dranebex.core.models.chat.KusSatisfaction
import com.dranebex.core.models.chat.KusTypingIndicator
import com.dranebex.core.models.chat.KusUser

/** Events of the chat connection, delivered to every listener added to the chat provider. */
interface KusChatListener {
    fun onConnected()
    fun onMessageReceived(conversationId: String, chatMessage: KusChatMessage)
    fun onTypingIndicator(conversationId: String, typingIndicator: KusTypingIndicator)
    fun onUnreadCountUpdated(conversationId: String, unreadCount: Int)
    fun onConversationUpdated(conversation: KusConversation)
    fun onConversationCreated(conversation: KusConversation)
    fun onConversationClosed(conversation: KusConversation)
    fun onAgentAssigned(conversationId: String, agent: KusUser)
    fun onConversationPreviewUpdated(conversationId: String, preview: KusConversationPreview)
    fun onSatisfactionUpdated(conversationId: String, satisfaction: KusSatisfaction)
    fun onUnreadCountChanged(conversationId: String, unreadCount: Long)
    fun onConversationMerged(source: KusConversation, target: KusConversation)
    fun onConversationReopened(conversation: KusConversation)
    fun onCustomerUpdated(customerId: String)
}
