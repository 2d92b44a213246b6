package com.dranebex.ui.repository

import com.dranebex.core.providers.KusChatProvider

/** Messages of the open conversation, kept for the chat screen. */
internal interface KusUiChatMessageRepository {
    fun clear()
}

internal class KusUiChatMessageRepositoryImpl(
    private val chatProvider: KusChatProvider,
    private val conversationRepository: KusUiConversationRepository,
) : KusUiChatMessageRepository {
    private val messagesByConversation = mutableMapOf<String, List<Any>>()

    override fun clear() = messagesByConversation.clear()
}
