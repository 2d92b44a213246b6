package com.dranebex.ui.model

import com.dranebex.core.models.chat.KusChatAttachment
import com.dranebex.core.models.chat.KusChatMessageDirection
import com.dranebex.core.models.chat.KusKObjectAction
import com.dranebex.core.models.chat.KusMLLChild
import com.dranebex.core.models.chat.KusMessageAction
import com.dranebex.core.models.chat.KusMessageTemplateType
import com.dranebex.core.models.chat.KusSatisfaction
import com.dranebex.core.models.chat.KusUploadAttachment
import com.dranebex.core.models.chat.KusUser
import com.dranebex.core.models.kb.KusKbArticle
import java.io.File
import java.util.UUID

/** Whether a message the customer wrote reached the server. */
enum class KusUIChatMessageState { SENT, FAILED }

/** A message as the chat screen shows it: the customer's own, or one from the team. */
sealed class KusUIChatMessage {
    abstract val id: String

    data class SelfChatMessage(
        override val id: String,
        val message: String?,
        val timestamp: Long?,
        val type: KusUiChatMessageType,
        val attachment: KusChatAttachment? = null,
        val state: KusUIChatMessageState = KusUIChatMessageState.SENT,
        val isTail: Boolean = true,
    ) : KusUIChatMessage()

    data class OtherChatMessage(
        override val id: String,
        val message: String?,
        val type: KusUiChatMessageType,
        val timestamp: Long?,
        val user: KusUser?,
        val attachment: KusChatAttachment? = null,
        val isTail: Boolean = true,
    ) : KusUIChatMessage()
}

/** isTailMessage: the last of a run of parts from the same sender. */
fun KusSplitChatMessage.asUIModel(isTailMessage: Boolean): KusUIChatMessage {
    val text = imageUrl ?: body
    return if (direction == KusChatMessageDirection.CUSTOMER) {
        KusUIChatMessage.SelfChatMessage(id, text, createdAt, type, attachment, isTail = isTailMessage)
    } else {
        KusUIChatMessage.OtherChatMessage(id, text, type, createdAt, null, attachment, isTailMessage)
    }
}

/** Loading the messages failed (isError), and whether the device was online then. */
data class KusUIChatMessageError(val isError: Boolean, val isConnected: Boolean)

/** An agent of the conversation is typing (user), or no one is. */
data class KusUITypingIndicator(val isTyping: Boolean, val user: KusUser? = null)

/** A satisfaction survey of a conversation, asked on behalf of user. */
data class KusUIChatSatisfaction(
    val id: String,
    val rating: Int?,
    val hasFollowupQuestion: Boolean,
    val user: KusUser?,
)

fun KusSatisfaction.asUIModel(user: KusUser?): KusUIChatSatisfaction =
    KusUIChatSatisfaction(id, rating, !followupQuestion.isNullOrBlank(), user)

/** What the chat shows under the last message for the customer to answer with. */
sealed interface KusUiTemplate

data class KusQuickReply(
    val type: KusMessageTemplateType,
    val actions: List<KusMessageAction>? = null,
    val articles: List<KusKbArticle>? = null,
    val followupText: String? = null,
    val sentByUser: Boolean = false,
    val lockInput: Boolean = true,
    val mllChildren: List<KusMLLChild>? = null,
    val listActions: List<KusKObjectAction>? = null,
) : KusUiTemplate

/** A file the customer picked to send: uri is a file path or file: url. */
data class KusThumbnailFile(val uri: String, val name: String?, val contentType: String?)

fun KusThumbnailFile.asChatAttachment(): KusChatAttachment =
    KusChatAttachment(UUID.randomUUID().toString(), name ?: File(uri.removePrefix("file://")).name, contentType, uri)

/** The upload of an attachment's file; null when the file cannot be read. */
fun KusChatAttachment.asNetworkModel(): KusUploadAttachment? {
    val file = url?.let { File(it.removePrefix("file://")) }?.takeIf { it.isFile } ?: return null
    return KusUploadAttachment(name ?: file.name, contentType ?: "application/octet-stream", file.readBytes())
}
