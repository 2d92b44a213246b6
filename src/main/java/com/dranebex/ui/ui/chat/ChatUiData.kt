package com.dranebex.ui.ui.chat

import com.dranebex.ui.model.KusUIChatMessage
import com.dranebex.ui.model.KusUIChatSatisfaction
import com.dranebex.ui.model.KusUITypingIndicator
import com.dranebex.ui.model.KusUiTemplate

/** Everything the conversation screen shows; localMessages are the customer's messages that failed to send. */
internal data class ChatUiData(
    val chatMessages: List<KusUIChatMessage>? = null,
    val localMessages: List<KusUIChatMessage.SelfChatMessage>? = null,
    val quickReply: KusUiTemplate? = null,
    val satisfaction: KusUIChatSatisfaction? = null,
    val typingIndicator: KusUITypingIndicator? = null,
    val conversationClosed: Boolean = false,
    val conversationDeleted: Boolean = false,
    val mergedTo: String? = null,
    val dranebexBranding: Boolean = false,
)

/** The jump-to-bottom button, and whether it says new messages came in. */
internal data class ScrollButtonState(val shouldShow: Boolean, val shouldShowNewMessageText: Boolean)
