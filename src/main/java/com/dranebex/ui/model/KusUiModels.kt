package com.dranebex.ui.model

import androidx.lifecycle.Observer
import com.dranebex.core.models.kb.KusKbArticle
import com.dranebex.ui.R
import java.io.Serializable

/** A value to be handled once, such as a navigation or a toast. */
open class KusEvent<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    val contentIfNotHandled: T?
        get() = if (hasBeenHandled) null else content.also { hasBeenHandled = true }

    fun peekContent(): T = content
}

/** Calls onEventUnhandled only for events not handled yet. */
class KusEventObserver<T>(private val onEventUnhandled: (T) -> Unit) : Observer<KusEvent<T>> {
    override fun onChanged(value: KusEvent<T>) {
        value.contentIfNotHandled?.let(onEventUnhandled)
    }
}

/** Attributes a new conversation is described with. */
data class KusDescribeAttributes(val custom: Map<String, Any>? = null) : Serializable

/** Screens KusMainActivity can open: the navigation graph (under res/xml, which aapt reads) and, for tabs, the bottom bar item. */
enum class KusDestination(val navigationId: Int, val bottomViewId: Int) {
    CHAT(R.xml.kus_chat_navigation, R.id.kus_chat_navigation),
    KB(R.xml.kus_kb_navigation, R.id.kus_kb_navigation),
    KB_ARTICLE(R.xml.kus_kb_article_navigation, R.id.kus_kb_navigation),
    KB_CATEGORY(R.xml.kus_kb_category_navigation, R.id.kus_kb_navigation),
    DISABLED(R.xml.kus_disabled_navigation, 0),
    ERROR(R.xml.kus_error_navigation, 0),
}

data class KusUIKbArticle(
    val id: String,
    val title: String?,
    val articleUrl: String?,
    val articleEmbeddedUrl: String,
    val lang: String?,
    val slug: String?,
    val hash: String,
)

fun KusKbArticle.asUIModel(embeddedUrl: String): KusUIKbArticle =
    KusUIKbArticle(id, title, articleUrl, embeddedUrl, lang, slug, hash)

/** A row of the conversation history. */
data class KusUIConversation(
    val id: String,
    val title: String?,
    val preview: String?,
    val lastMessageAt: Long?,
    val unreadCount: Int,
    val closed: Boolean,
)

fun com.dranebex.core.models.chat.KusConversation.asUIModel(): KusUIConversation =
    KusUIConversation(id, title, preview?.text, lastMessageAt, unreadMessageCount, isConversationClosed)

/** How a part of a chat message is shown. */
enum class KusUiChatMessageType { TEXT, IMAGE, ATTACHMENT, TEMPLATE }

/**
 * One shown part of a chat message: a run of its text, an image its text links, a template, or one
 * of its attachments. Parts of one message share its direction and time; ids are "messageId:index".
 */
data class KusSplitChatMessage(
    val id: String,
    val conversationId: String,
    val body: String?,
    val direction: com.dranebex.core.models.chat.KusChatMessageDirection,
    val createdAt: Long,
    val type: KusUiChatMessageType,
    val template: com.dranebex.core.models.chat.KusMessageTemplate? = null,
    val attachment: com.dranebex.core.models.chat.KusChatAttachment? = null,
    val imageUrl: String? = null,
    val isQuickReplyMessage: Boolean = false,
    val sentByUser: Boolean,
)

/** The part of chatMessage with the given id that shows one attachment (or, with none, its body). */
fun asSplitMessage(
    chatMessage: com.dranebex.core.models.chat.KusChatMessage,
    id: String,
    isTemplate: Boolean?,
    attachment: com.dranebex.core.models.chat.KusChatAttachment?,
    isQuickReplyMessage: Boolean?,
    sentByUser: Boolean,
    body: String? = null,
    imageUrl: String? = null,
): KusSplitChatMessage = KusSplitChatMessage(
    id = id,
    conversationId = chatMessage.conversationId,
    body = body,
    direction = chatMessage.direction,
    createdAt = chatMessage.createdAt,
    type = when {
        attachment != null -> KusUiChatMessageType.ATTACHMENT
        isTemplate == true -> KusUiChatMessageType.TEMPLATE
        imageUrl != null -> KusUiChatMessageType.IMAGE
        else -> KusUiChatMessageType.TEXT
    },
    template = if (isTemplate == true) chatMessage.template else null,
    attachment = attachment,
    imageUrl = imageUrl,
    isQuickReplyMessage = isQuickReplyMessage == true,
    sentByUser = sentByUser,
)
