/*
 * Feeds the repository's current-conversation LiveData into a liveData builder scope, so observers
 * of the built LiveData receive each conversation update the repository publishes.
 */
package com.dranebex.ui.ui.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import com.dranebex.core.models.KusResult
import com.dranebex.core.models.chat.KusConversation

private class KusChatViewModelConversationLambda(private val model: KusChatViewModel) {
    suspend operator fun invoke(scope: LiveDataScope<KusResult<KusConversation>>) {
        val liveSource: LiveData<KusResult<KusConversation>> =
            model.chatMessageRepository.currentConversationLiveData
        scope.emitSource(liveSource)
    }
}
