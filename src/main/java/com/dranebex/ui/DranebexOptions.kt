package com.dranebex.ui

import com.dranebex.core.DranebexCoreOptions
import com.dranebex.core.models.chat.KusActiveAssistant
import java.util.Locale

/** Options the host app passes to Dranebex.init(); build them with Builder. */
class DranebexOptions private constructor(
    val userLocale: Locale?,
    var brandId: String?,
    var businessScheduleId: String?,
    var chatActiveAssistant: KusActiveAssistant?,
    val hideKbArticleShare: Boolean,
    val shouldHideHistoryNavigation: Boolean,
    private val baseUrl: String?,
    val shouldHideNewConversationButton: Boolean = false,
) {
    fun toDranebexCoreOptions(): DranebexCoreOptions =
        DranebexCoreOptions(userLocale, brandId, businessScheduleId, chatActiveAssistant)
            .let { if (baseUrl == null) it else it.copy(baseUrl = baseUrl) }

    class Builder {
        private var userLocale: Locale? = null
        private var brandId: String? = null
        private var businessScheduleId: String? = null
        private var chatActiveAssistant: KusActiveAssistant? = null
        private var hideKbArticleShare = false
        private var hideHistoryNavigation = false
        private var baseUrl: String? = null
        private var hideNewConversationButton = false

        fun setUserLocale(locale: Locale) = apply { userLocale = locale }
        fun setBrandId(id: String) = apply { brandId = id }
        fun setBusinessScheduleId(id: String) = apply { businessScheduleId = id }
        fun setChatActiveAssistant(assistant: KusActiveAssistant) = apply { chatActiveAssistant = assistant }
        fun hideKbArticleShare(hide: Boolean) = apply { hideKbArticleShare = hide }
        fun hideHistoryNavigation(hide: Boolean) = apply { hideHistoryNavigation = hide }
        fun setBaseUrl(url: String) = apply { baseUrl = url }
        fun hideNewConversationButton(hide: Boolean) = apply { hideNewConversationButton = hide }

        fun build() = DranebexOptions(
            userLocale, brandId, businessScheduleId, chatActiveAssistant, hideKbArticleShare, hideHistoryNavigation, baseUrl,
            hideNewConversationButton,
        )
    }
}
