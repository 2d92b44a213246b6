package com.dranebex.core.models

import android.os.Parcelable
import com.dranebex.core.models.chat.KusChatMessageDirection
import kotlinx.parcelize.Parcelize

enum class KusChatAvailability { KUS_ONLINE, KUS_OFFLINE, KUS_DISABLED }

/** The screen the support widget opens on. */
enum class KusPreferredView { DEFAULT, KNOWLEDGE_BASE_HOME, CHAT_HISTORY, CHAT_ONLY, KB_ONLY }

/** Chat settings of the organisation, as the chat server reports them. */
data class KusChatSetting(
    val widgetType: KusPreferredView = KusPreferredView.KNOWLEDGE_BASE_HOME,
    val teamName: String? = null,
    val teamIconUrl: String? = null,
    val greeting: String? = null,
    val waitMessage: String? = null,
    val offHoursMessage: String? = null,
    val offHoursImageUrl: String? = null,
    val noHistory: Boolean = false,
    val closableChat: Boolean = true,
    val showBrandingIdentifier: Boolean = true,
    val showDranebexBranding: Boolean = true,
    val activeAssistant: String? = null,
    val singleSessionChat: Boolean = false,
    val showTypingIndicatorWeb: Boolean = false,
    val showTypingIndicatorCustomerWeb: Boolean = false,
) {
    fun assistantId(): String? = activeAssistant
}

data class KusTrackingToken(
    val id: String? = null,
    val createdAt: String? = null,
    var customerId: String? = null,
    val trackingId: String? = null,
    val email: String? = null,
    val externalId: String? = null,
    val token: String,
    val verified: Boolean = false,
    val newTokenAcquired: Boolean = false,
)

data class KusIdentifiedCustomer(
    val token: String? = null,
    val customerId: String? = null,
    val trackingId: String? = null,
    val email: String? = null,
    val externalId: String? = null,
    val verified: Boolean = false,
)

@Parcelize
data class KusInitialMessage(val body: String, val direction: KusChatMessageDirection) : Parcelable

data class KusObjectRelationship(val id: String?, val type: String?)

data class KusRelationships(val customer: KusObjectRelationship?)

data class KusSchedule(val id: String, val name: String? = null)
