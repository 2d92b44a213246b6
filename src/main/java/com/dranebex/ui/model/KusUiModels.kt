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
