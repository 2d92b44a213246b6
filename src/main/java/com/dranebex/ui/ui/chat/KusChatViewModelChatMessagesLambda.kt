package com.dranebex.ui.ui.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import com.dranebex.core.models.KusResult
import com.dranebex.core.models.chat.KusConversation

private class KusChatViewModelChatMessagesLambda(
    private val result: KusResult<KusConversation>,
    private val model: KusChatViewModel
) {
    suspend operator fun invoke(scope: LiveDataScope<KusResult<List<Any>>>) {
        // Failed or pending results and deleted conversations emit nothing, so no typing
        // subscription or message source is set up for them.
        if (result !is KusResult.Success || result.data.isConversationDeleted) return
        // Subscribe to typing indicators.
        model.subscribeToTypingIndicators()

        // After initialized with a conversationId  use it to observe for new messages.
        val liveSource: LiveData<KusResult<List<Any>>> =
            model.chatMessageRepository.observeChatMessages(result.data.id)
        // emitSource replaces any source this scope emitted before.
        scope.emitSource(liveSource)
    }
}
