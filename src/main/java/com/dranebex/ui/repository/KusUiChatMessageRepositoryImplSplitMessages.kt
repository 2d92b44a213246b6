/*
 * Turns one chat message into an ordered list of split messages: a template gives a single entry,
 * otherwise text around each imageRegex match, the images themselves, then attachments, all
 * numbered by one shared running index.
 */
package com.dranebex.ui.repository

import com.dranebex.core.models.chat.KusChatMessage
import com.dranebex.ui.model.KusSplitChatMessage
import com.dranebex.ui.model.asSplitMessage

internal suspend fun KusUiChatMessageRepositoryImpl.splitMessages(chatMessage: KusChatMessage): List<KusSplitChatMessage> {
    val returnMessages = mutableListOf<KusSplitChatMessage>()

    // return immediately if existing a template
    val template = chatMessage.template
    // A template wins outright: the body and attachments are ignored, and the single entry gets
    // index 0.
    if (template != null) {
        returnMessages.add(
            getSplitMessage(chatMessage, template.messageBody, 0)
        )
        return returnMessages
    }

    // Starting at -1 makes the first gap begin at position 0, so text before the first image is
    // kept.
    var lastMatchEndIndex = -1
    var index = 0

    chatMessage.body?.trim()?.takeIf { it.isNotBlank() }?.let { body ->
        val regexResults = imageRegex.findAll(body)

        for (regexResult in regexResults) {
            val range = regexResult.range
            val matchedValue = regexResult.value

            // Example: for a match spanning 4..9, text from 0 up to 4 is emitted first, then the
            // image, and lastMatchEndIndex becomes 9.
            if (range.first > lastMatchEndIndex + 1) {
                body.getSubstring(lastMatchEndIndex + 1, range.first)?.let { substring ->
                    returnMessages.add(getSplitMessage(chatMessage, substring, index++))
                }
            }

            getImageSubstring(matchedValue)?.also {
                returnMessages.add(
                    getSplitMessage(
                        chatMessage,
                        body = it,
                        index = index++,
                        text = it,
                    )
                )
            }

            lastMatchEndIndex = range.last
        }

        // Any text after the last match, or the whole body if nothing matched, becomes the final
        // text entry.
        if (lastMatchEndIndex < body.length - 1) {
            body.getSubstring(lastMatchEndIndex + 1, body.length)?.let { remainingBody ->
                returnMessages.add(getSplitMessage(chatMessage, remainingBody, index++))
            }
        }
    }

    // Attachments continue the same counter, so after three body entries the first attachment id
    // is messageId:3.
    chatMessage.attachments?.forEach { attachment ->
        returnMessages.add(
            asSplitMessage(
                chatMessage,
                "${chatMessage.id}:${index++}",
                isTemplate = null,
                attachment,
                isQuickReplyMessage = null,
                sentByUser = chatMessage.sentByUser,
            )
        )
    }

    return returnMessages
}
