/*
 * Gives every KusChatListener callback an empty default body, so an implementing class overrides
 * only the chat events it handles and ignores the rest.
 */
package ynab.app.contact

import com.dranebex.core.listeners.KusChatListener
import com.dranebex.core.models.chat.KusChatMessage
import com.dranebex.core.models.chat.KusConversation
import com.dranebex.core.models.chat.KusConversationPreview
import com.dranebex.core.models.chat.KusSatisfaction
import com.dranebex.core.models.chat.KusTypingIndicator
import com.dranebex.core.models.chat.KusUser

/**
 * Each callback is an expression body returning Unit, which lint reports as an empty function, so
 * the rule is silenced for the whole interface.
 */
@Suppress("EmptyFunctionBlock")
internal interface HelpChatListener : KusChatListener {

    override fun onConnected() = Unit

    override fun onMessageReceived(conversationId: String, chatMessage: KusChatMessage) = Unit

    override fun onTypingIndicator(conversationId: String, typingIndicator: KusTypingIndicator) = Unit

    /**
     * Unread counts come through two separate callbacks, this Int one and onUnreadCountChanged
     * with a Long; overriding only one leaves the other as a no-op.
     */
    override fun onUnreadCountUpdated(conversationId: String, unreadCount: Int) = Unit

    override fun onConversationUpdated(conversation: KusConversation) = Unit

    override fun onConversationCreated(conversation: KusConversation) = Unit

    override fun onConversationClosed(conversation: KusConversation) = Unit

    override fun onAgentAssigned(conversationId: String, agent: KusUser) = Unit

    override fun onConversationPreviewUpdated(conversationId: String, preview: KusConversationPreview) = Unit

    override fun onSatisfactionUpdated(conversationId: String, satisfaction: KusSatisfaction) = Unit

    override fun onUnreadCountChanged(conversationId: String, unreadCount: Long) = Unit

    override fun onConversationMerged(source: KusConversation, target: KusConversation) = Unit

    override fun onConversationReopened(conversation: KusConversation) = Unit

    override fun onCustomerUpdated(customerId: String) = Unit
}
