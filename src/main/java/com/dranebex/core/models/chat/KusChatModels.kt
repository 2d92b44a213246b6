package com.dranebex.core.models.chat

import com.dranebex.core.models.kb.KusKbArticle
import java.io.Serializable

enum class KusChatMessageDirection { AGENT, CUSTOMER }

enum class KusTypingStatus { CUST_TYPING_STARTED, CUST_TYPING_ENDED }

enum class KusMessageTemplateType { TEXT, QUICK_REPLY, DEFLECTION, ANSWER_BUTTON_FEEDBACK, MLL, LIST }

/** Kinds of real-time channel a conversation has; value is the type the server names. */
enum class KusChannelType(val value: String) { SHARED_CONVERSATION("shared_conversation") }

data class KusChannel(val name: String?, val type: String?)

data class KusChannelData(val channels: List<KusChannel>?)

/** The real-time channels of a conversation (typing indicators go over the shared one). */
data class KusChannelInfo(val data: KusChannelData?)

data class KusUser(
    val id: String? = null,
    val displayName: String? = null,
    val avatarUrl: String? = null,
    val teamName: String? = null,
    val teamIconUrl: String? = null,
)

data class KusConversationPreview(val text: String?, val direction: KusChatMessageDirection? = null)

data class KusConversation(
    val id: String,
    var title: String? = null,
    var preview: KusConversationPreview? = null,
    var lastMessageAt: Long? = null,
    var unreadMessageCount: Int = 0,
    var users: Set<KusUser>? = null,
    var isConversationClosed: Boolean = false,
    var isConversationDeleted: Boolean = false,
    val mergedTo: String? = null,
    val channelInfo: KusChannelInfo? = null,
) {
    /** Open and no agent has joined yet. */
    fun isConversationWaiting(): Boolean = !isConversationClosed && users.isNullOrEmpty()
}

data class KusChatAttachment(val id: String, val name: String? = null, val contentType: String? = null, val url: String? = null)

data class KusUploadAttachment(val name: String, val contentType: String, val bytes: ByteArray)

/** lockInput: the customer must answer through the template, not by typing. */
data class KusMessageTemplateMeta(val lockInput: Boolean?)

open class KusMessageTemplate(
    val templateType: KusMessageTemplateType,
    val messageBody: String?,
    val meta: KusMessageTemplateMeta? = null,
)

class KusQuickReplyMessageTemplate(messageBody: String?, meta: KusMessageTemplateMeta?, val actions: List<KusMessageAction>) :
    KusMessageTemplate(KusMessageTemplateType.QUICK_REPLY, messageBody, meta)

/** Articles offered before a human answers, with the replies that follow them up. */
class KusKbDeflectMessageTemplate(
    messageBody: String?,
    meta: KusMessageTemplateMeta?,
    val actions: List<KusMessageAction>,
    val articles: List<KusKbArticle>,
    val followupText: String?,
) : KusMessageTemplate(KusMessageTemplateType.DEFLECTION, messageBody, meta)

/** An answer from articles, with buttons that say whether it helped. */
class KusAnswerBlockMessageTemplate(
    messageBody: String?,
    meta: KusMessageTemplateMeta?,
    val actions: List<KusMessageAction>,
    val articles: List<KusKbArticle>,
    val followupText: String?,
) : KusMessageTemplate(KusMessageTemplateType.ANSWER_BUTTON_FEEDBACK, messageBody, meta)

data class KusMLLActions(val tree: KusMLLChild)

class KusMLLMessageTemplate(messageBody: String?, meta: KusMessageTemplateMeta?, val actions: KusMLLActions) :
    KusMessageTemplate(KusMessageTemplateType.MLL, messageBody, meta)

class KusListMessageTemplate(messageBody: String?, meta: KusMessageTemplateMeta?, val actions: List<KusKObjectAction>) :
    KusMessageTemplate(KusMessageTemplateType.LIST, messageBody, meta)

/** A row of a list template: picking it answers with its title (and details) and its value. */
data class KusKObjectAction(val value: String, val titleText: String?, val detailsText: String? = null)

data class KusChatMessage(
    val id: String,
    val conversationId: String,
    val body: String?,
    val direction: KusChatMessageDirection,
    val createdAt: Long,
    val template: KusMessageTemplate? = null,
    val attachments: List<KusChatAttachment>? = null,
) {
    val sentByUser: Boolean get() = direction == KusChatMessageDirection.CUSTOMER
}

data class KusMessageAction(val displayText: String?, val value: String, val detailsText: String? = null)

data class KusSatisfaction(val id: String, val rating: Int? = null, val comment: String? = null, val followupQuestion: String? = null)

data class KusTypingIndicator(val conversationId: String, val userId: String?, val typing: Boolean)

data class KusKbLastDeflectionArticleVisitedData(
    val visited: Int,
    val articleId: String,
    val id: String,
    val locale: String?,
    val title: String?,
    val url: String,
)

data class KusKbLastDeflectionData(val articles: List<KusKbLastDeflectionArticleVisitedData>)

/** A node of a multi-level list: a leaf is chosen, a branch opens its children. */
data class KusMLLChild(
    val id: String,
    val displayName: String?,
    val children: List<KusMLLChild>? = null,
) : Serializable

/** The chosen leaf: value is the dot-joined path of ids from the root. */
data class KusMllSelection(val value: String, val displayName: String?) : Serializable {
    val fullPath: String get() = value
}

sealed class KusActiveAssistant {
    object Default : KusActiveAssistant()
    data class WithId(val activeAssistantId: String) : KusActiveAssistant()
}

data class KusAssistant(val id: String, val name: String? = null)

data class KusCustomerDescribeAttributes(
    val emails: List<String>? = null,
    val phones: List<String>? = null,
    val custom: Map<String, Any>? = null,
)

data class KusCurrentCustomer(val id: String, val email: String? = null, val name: String? = null)
