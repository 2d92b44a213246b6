/*
 * Converts a mixed chat response list into UI chat messages and stores them in the view model's
 * chat UI state, along with satisfaction data and any quick-reply template. Split chat messages
 * are converted one by one, each with a look at the item after it. Satisfaction entries set the
 * satisfaction model, and other entries are skipped. It then compares against the previously
 * stored list to flag newer chats, may insert a new-messages event, and updates the scroll button.
 */
package com.dranebex.ui.ui.chat

import com.dranebex.core.models.chat.KusSatisfaction
import com.dranebex.ui.model.KusQuickReply
import com.dranebex.ui.model.KusSplitChatMessage
import com.dranebex.ui.model.KusUIChatMessage
import com.dranebex.ui.model.KusUIChatSatisfaction
import com.dranebex.ui.model.KusUIEventType
import com.dranebex.ui.model.asUIModel

private class KusChatViewModelConvertChatResponseLambda(
    private val chatResponse: List<Any>,
    private val model: KusChatViewModel
) {
    suspend operator fun invoke() {
        val mappedList: MutableList<KusUIChatMessage> = mutableListOf()
        var satisfaction: KusUIChatSatisfaction? = null
        var index = 0
        val listSize = chatResponse.size
        val chatResponseCopy = ArrayList(chatResponse)
        chatResponseCopy.forEach { response: Any? ->
            val currentMessage = response
            // The last item has no successor and gets null; with three items, index 2 sees null.
            val nextMessage =
                if ((index + 1) >= listSize) null else chatResponseCopy[index + 1]
            if (currentMessage is KusSplitChatMessage) {
                val convertedMessage = model.convertToChatMessage(
                    index,
                    currentMessage,
                    nextMessage,
                    listSize
                )
                mappedList += convertedMessage
            } else if (currentMessage is KusSatisfaction) {
                // A later satisfaction entry overwrites an earlier one.
                satisfaction = (currentMessage).asUIModel(model.getUser())
            }
            index++
        }

        // Handle quick reply articles
        val quickReplyTemplate = model.extractQuickReply(chatResponseCopy)
        val quickReplyArticles = (quickReplyTemplate as? KusQuickReply)?.articles
        quickReplyArticles?.let { articles ->
            model.kbRepository.setLastReceivedDeflectionArticles(articles)
        }
        val lastReceivedMessage: KusUIChatMessage? = model._chatUiData.value?.chatMessages?.lastOrNull()
        val latestMessage: KusUIChatMessage? = mappedList.lastOrNull()
        // True only when a list was stored before and its last message differs from the new last
        // message; the first load never counts.
        val newverChatFound = lastReceivedMessage != null && lastReceivedMessage != latestMessage
        val showScrollButton = model._showScrollButton.value
        // The first branch records the old list size as the marker position; later updates reuse
        // that position while the scroll button still shows.
        if (model.lastSeenIndex == null && newverChatFound && latestMessage is KusUIChatMessage.OtherChatMessage && showScrollButton?.shouldShowButton == true) {
            // With 4 messages already shown, lastSeenIndex is 4, so the marker goes in at position
            // 4, after the fourth.
            model.lastSeenIndex = model._chatUiData.value?.chatMessages?.let { it.size }
            model.lastSeenIndex ?.let {
                mappedList.add(it, KusUIChatMessage.KusChatEvent("123", KusUIEventType.NEW_MESSAGES))
            }
        } else if (model.lastSeenIndex != null && latestMessage is KusUIChatMessage.OtherChatMessage && model._showScrollButton.value?.shouldShowButton == true){
            model.lastSeenIndex ?.let {
                mappedList.add(it, KusUIChatMessage.KusChatEvent("123", KusUIEventType.NEW_MESSAGES))
            }
        }
        // Copying keeps the other fields of the existing state; a new state is built only when
        // none was stored yet.
        val currentChatUIData: ChatUiData = model._chatUiData.value ?.let {
            it.copy(
                chatMessages = mappedList,
                satisfaction = satisfaction,
                template = quickReplyTemplate
            )
        } ?: ChatUiData(
            chatMessages = mappedList,
            satisfaction = satisfaction,
            template = quickReplyTemplate
        )

        model._chatUiData.value = currentChatUIData

        // When no scroll button state exists yet, this leaves it null.
        model._showScrollButton.value = model._showScrollButton.value?.copy(
            shouldShowButton = newverChatFound
        )
    }
}
