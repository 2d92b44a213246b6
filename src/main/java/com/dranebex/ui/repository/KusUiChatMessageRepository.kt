package com.dranebex.ui.repository

import com.dranebex.core.models.chat.KusChatMessage
import com.dranebex.core.providers.KusChatProvider
import com.dranebex.ui.model.KusSplitChatMessage
import com.dranebex.ui.model.asSplitMessage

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

    /** An image the message text links in markdown form, ![alt](url); the url is group 1. */
    internal val imageRegex = Regex("""!\[[^\]]*]\(\s*([^)\s]+)[^)]*\)""")

    /** The url of an image match, or null when it has none. */
    internal fun getImageSubstring(matchedValue: String): String? =
        imageRegex.find(matchedValue)?.groupValues?.get(1)?.takeIf { it.isNotBlank() }

    /** The trimmed text from start up to end, or null when only blanks lie between. */
    internal fun String.getSubstring(start: Int, end: Int): String? =
        substring(start, end).trim().takeIf { it.isNotEmpty() }

    /** Part index of chatMessage showing body; text is the url of an image part. */
    internal fun getSplitMessage(chatMessage: KusChatMessage, body: String?, index: Int, text: String? = null): KusSplitChatMessage =
        asSplitMessage(
            chatMessage,
            "${chatMessage.id}:$index",
            isTemplate = chatMessage.template != null,
            attachment = null,
            isQuickReplyMessage = null,
            sentByUser = chatMessage.sentByUser,
            body = body,
            imageUrl = text,
        )
}
