package com.dranebex.ui.ui.chathistory

import android.os.Bundle
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import com.dranebex.core.models.KusInitialMessage
import com.dranebex.ui.R
import com.dranebex.ui.model.KusDescribeAttributes

/** What the chat tab is opened with: the start of a new conversation. */
data class KusChatHistoryFragmentArgs(
    val openNewConversationWithDefaultMessage: KusInitialMessage? = null,
    val openNewConversationWithDescription: KusDescribeAttributes? = null,
    val openNewConversationWithTitle: String? = null,
) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): KusChatHistoryFragmentArgs {
            bundle.classLoader = KusChatHistoryFragmentArgs::class.java.classLoader
            return KusChatHistoryFragmentArgs(
                bundle.getParcelable("openNewConversationWithDefaultMessage"),
                bundle.getSerializable("openNewConversationWithDescription") as KusDescribeAttributes?,
                bundle.getString("openNewConversationWithTitle"),
            )
        }
    }
}

class KusChatHistoryFragmentDirections private constructor() {
    private data class ActionOpenConversation(
        val describeAttributes: KusDescribeAttributes?,
        val conversationId: String?,
        val conversationTitle: String?,
        val defaultMessage: KusInitialMessage?,
    ) : NavDirections {
        override val actionId: Int = R.id.action_open_conversation
        override val arguments: Bundle
            get() = Bundle().apply {
                putSerializable("describeAttributes", describeAttributes)
                putString("conversationId", conversationId)
                putString("conversationTitle", conversationTitle)
                putParcelable("defaultMessage", defaultMessage)
            }
    }

    companion object {
        fun actionOpenConversation(
            describeAttributes: KusDescribeAttributes?,
            conversationId: String?,
            conversationTitle: String?,
            defaultMessage: KusInitialMessage?,
        ): NavDirections = ActionOpenConversation(describeAttributes, conversationId, conversationTitle, defaultMessage)
    }
}
