/*
 * Builds the local self messages for an outgoing send, all in the given state: one for the trimmed
 * text, then one per attachment in order.
 */
package com.dranebex.ui.ui.chat

import com.dranebex.core.models.chat.KusChatAttachment
import com.dranebex.ui.model.KusUIChatMessage
import com.dranebex.ui.model.KusUIChatMessageState

private class KusChatViewModelConvertToLocalMessagesLambda(
    private val message: String?,
    private val model: KusChatViewModel,
    private val state: KusUIChatMessageState,
    private val attachments: List<KusChatAttachment>?
) {
    suspend operator fun invoke(): List<KusUIChatMessage.SelfChatMessage> {
        val localMessages: MutableList<KusUIChatMessage.SelfChatMessage> = mutableListOf()
        // Null or whitespace-only text adds nothing, so null text with null attachments gives an
        // empty list.
        if (!message?.trim().isNullOrBlank()) { // Only construct a text message if the text isn't empty
            localMessages.add(
                model.createSelfChatMessage(
                    state,
                    message?.trim(),
                    null
                )
            )
        }
        attachments?.forEach { attachment ->
            localMessages.add(model.createSelfChatMessage(state, null, attachment))
        }
        return localMessages
    }
}
