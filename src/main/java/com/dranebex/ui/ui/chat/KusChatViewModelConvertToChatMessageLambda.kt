/*
 * Decides whether a split chat message shows its avatar and sender name based on the item after
 * it, then builds its UI model.
 */
package com.dranebex.ui.ui.chat

import com.dranebex.core.models.chat.KusChatMessageDirection
import com.dranebex.core.models.chat.KusMessageTemplateType
import com.dranebex.ui.model.KusSplitChatMessage
import com.dranebex.ui.model.KusUIChatMessage
import com.dranebex.ui.model.KusUiChatMessageType
import com.dranebex.ui.model.asUIModel

private class KusChatViewModelConvertToChatMessageLambda(
    private val nextMessage: Any?,
    private val currentMessage: KusSplitChatMessage
) {
    suspend operator fun invoke(): KusUIChatMessage {
        // These defaults stay when the successor isn't a split message, or when this last message
        // isn't from the agent.
        var shouldDisplayAvatar = true
        var shouldDisplayName = false
        // The final agent message always shows its name, but shows its avatar only for feedback,
        // deflection or text templates.
        if (nextMessage == null && currentMessage.direction == KusChatMessageDirection.AGENT) {
            val templateType = currentMessage.template?.templateType
            shouldDisplayAvatar =
                (templateType == KusMessageTemplateType.ANSWER_BUTTON_FEEDBACK.value
                    || templateType == KusMessageTemplateType.DEFLECTION.value
                    || templateType == KusMessageTemplateType.TEXT.value)
            shouldDisplayName = true
        } else if (nextMessage is KusSplitChatMessage) {
            shouldDisplayAvatar =
                (nextMessage.createdAt - currentMessage.createdAt >= 5 * 60 * 1000 || currentMessage.type === KusUiChatMessageType.ATTACHMENT)
            shouldDisplayName = (nextMessage.direction != currentMessage.direction) &&
                    currentMessage.direction == KusChatMessageDirection.AGENT
        }
        return currentMessage.asUIModel(shouldDisplayAvatar, shouldDisplayName)
    }
}
