/*
 * Lazily builds and caches single instances of the UI layer's repositories, network monitor and
 * chat listener, and hands out providers fetched fresh from DranebexCore on each call. Each cached
 * instance uses double-checked locking: a volatile read first, then a recheck inside
 * synchronized(this), where a create method builds the object and stores it in its field.
 * Dependencies are resolved through the same provide methods, so the chat listener pulls in the
 * conversation and message repositories, and those pull in the current chat provider.
 */
package com.dranebex.ui

import android.content.Context
import com.dranebex.core.DranebexCore
import com.dranebex.core.listeners.KusChatListener
import com.dranebex.core.providers.KusChatProvider
import com.dranebex.core.providers.KusKbProvider
import com.dranebex.core.providers.KusPollerConfigProvider
import com.dranebex.ui.listeners.KusChatListenerImpl
import com.dranebex.ui.poller.KusChatPoller
import com.dranebex.ui.poller.KusChatPollerImpl
import com.dranebex.ui.repository.KusUiChatMessageRepository
import com.dranebex.ui.repository.KusUiChatMessageRepositoryImpl
import com.dranebex.ui.repository.KusUiConversationRepository
import com.dranebex.ui.repository.KusUiConversationRepositoryImpl
import com.dranebex.ui.repository.KusUiKbRepository
import com.dranebex.ui.repository.KusUiKbRepositoryImpl
import com.dranebex.ui.utils.KusNetworkMonitor
import com.dranebex.ui.utils.KusNetworkMonitorImpl

internal object KusUiServiceLocator {
    @Volatile
    private var conversationRepository: KusUiConversationRepository? = null
    @Volatile
    private var chatMessageRepository: KusUiChatMessageRepository? = null
    @Volatile
    private var kbRepository: KusUiKbRepository? = null
    @Volatile
    private var networkMonitor: KusNetworkMonitor? = null
    @Volatile
    private var chatListener: KusChatListener? = null
    @Volatile
    private var chatPoller: KusChatPoller? = null

    internal fun provideConversationRepository(): KusUiConversationRepository {
        // The unlocked read skips the lock once the field is set; the recheck stops two threads
        // that both saw null from building two repositories.
        return conversationRepository ?: synchronized(this) {
            conversationRepository ?: createConversationRepository()
        }
    }

    internal fun provideChatMessageRepository(): KusUiChatMessageRepository {
        return chatMessageRepository ?: synchronized(this) {
            chatMessageRepository ?: createChatMessageRepository()
        }
    }

    internal fun provideKbRepository(): KusUiKbRepository {
        return kbRepository ?: synchronized(this) { kbRepository ?: createKbRepository() }
    }

    /**
     * Only the context from the first call is used; later calls return the existing monitor and
     * ignore their argument.
     */
    internal fun provideNetworkLiveData(application: Context): KusNetworkMonitor {
        return networkMonitor ?: synchronized(this) {
            networkMonitor ?: createNetworkLiveData(application)
        }
    }

    /**
     * This is not cached, so each call asks the current DranebexCore instance.
     */
    internal fun chatProvider(): KusChatProvider {
        return DranebexCore.getInstance().kusChatProvider()
    }

    internal fun kbProvider(): KusKbProvider {
        return DranebexCore.getInstance().kusKbProvider()
    }

    /**
     * As with the network monitor, the context given on the first call is kept inside the
     * listener.
     */
    internal fun provideChatListener(context: Context): KusChatListener {
        return chatListener ?: synchronized(this) { chatListener ?: createChatListener(context) }
    }

    private fun provideChatPoller(): KusChatPoller {
        // Not locked, but every path stores and returns the same KusChatPollerImpl object, so
        // concurrent callers still get one instance.
        return chatPoller ?: run {
            chatPoller = KusChatPollerImpl
            KusChatPollerImpl
        }
    }

    internal fun chatPoller(): KusChatPoller {
        return provideChatPoller()
    }

    internal fun pollingConfigProvider(): KusPollerConfigProvider {
        return DranebexCore.getInstance().kusPollingConfigProvider()
    }

    private fun createConversationRepository(): KusUiConversationRepository {
        // The provider captured here is fixed for the repository's lifetime, even though
        // chatProvider() itself is not cached.
        val repository = KusUiConversationRepositoryImpl(chatProvider())
        this.conversationRepository = repository
        return repository
    }

    private fun createChatMessageRepository(): KusUiChatMessageRepository {
        // Runs while holding the monitor; provideConversationRepository enters synchronized(this)
        // again, which JVM monitors allow from the same thread.
        val repository =
            KusUiChatMessageRepositoryImpl(chatProvider(), provideConversationRepository())
        this.chatMessageRepository = repository
        return repository
    }

    private fun createKbRepository(): KusUiKbRepository {
        val repository = KusUiKbRepositoryImpl()
        this.kbRepository = repository
        return repository
    }

    private fun createNetworkLiveData(application: Context): KusNetworkMonitor {
        val networkMonitor = KusNetworkMonitorImpl(application)
        this.networkMonitor = networkMonitor
        return networkMonitor
    }

    private fun createChatListener(context: Context): KusChatListener {
        // Built from the cached repositories, so the listener and the UI share the same repository
        // objects.
        val repository =
            KusChatListenerImpl(
                provideConversationRepository(),
                provideChatMessageRepository(),
                chatProvider(),
                context
            )
        this.chatListener = repository
        return repository
    }
}
