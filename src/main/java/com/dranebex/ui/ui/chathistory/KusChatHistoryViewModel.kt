package com.dranebex.ui.ui.chathistory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.dranebex.core.models.KusChatAvailability
import com.dranebex.core.models.KusChatSetting
import com.dranebex.core.models.KusResult
import com.dranebex.core.providers.KusChatProvider
import com.dranebex.ui.model.KusEvent
import com.dranebex.ui.model.KusUIConversation
import com.dranebex.ui.model.asUIModel
import com.dranebex.ui.repository.KusUiConversationRepository
import com.dranebex.ui.utils.KusNetworkMonitor
import com.dranebex.ui.utils.extensions.combine
import kotlinx.coroutines.launch

/** The rows of the history, and whether the offline banner heads them. */
internal data class KusChatHistoryUiData(val conversations: List<KusUIConversation>?, val showOfflineBanner: Boolean?)

/** The customer's conversations, newest first, with the team's greeting and the chat's availability. */
internal class KusChatHistoryViewModel(
    private val chatProvider: KusChatProvider,
    private val conversationRepository: KusUiConversationRepository,
    private val networkMonitor: KusNetworkMonitor,
) : ViewModel() {
    private val _chatSettings = MutableLiveData<KusResult<KusChatSetting>>()
    val chatSettings: LiveData<KusResult<KusChatSetting>> = _chatSettings

    private val _chatAvailability = MutableLiveData<KusChatAvailability>()
    val chatAvailability: LiveData<KusChatAvailability> = _chatAvailability

    private val conversations = conversationRepository.observeConversations()
    private val networkConnected = networkMonitor.observeNetworkState()

    val historyUiData: LiveData<KusChatHistoryUiData> = conversations.combine(networkConnected) { result, connected ->
        KusChatHistoryUiData(result.dataOrNull?.map { it.asUIModel() }, !connected)
    }

    val swipeRefreshValue: LiveData<Boolean> = conversations.map { it is KusResult.Loading }

    /** Whether the history is empty, and the picture to show then. */
    val emptyChatHistory: LiveData<Pair<Boolean, String?>> = conversations.combine(_chatSettings) { result, settings ->
        (result is KusResult.Success && result.data.isEmpty()) to settings.dataOrNull?.offHoursImageUrl
    }

    val hideNewConversationButton: LiveData<Boolean> = conversations.combine(networkConnected) { result, connected ->
        !connected || result.dataOrNull.isNullOrEmpty()
    }

    val hideNewConversationButtonInEmptyView: LiveData<Boolean> = networkConnected.map { !it }

    val networkError: LiveData<Boolean> = conversations.combine(networkConnected) { result, connected ->
        connected && result is KusResult.Error
    }

    val tryReconnect: LiveData<KusEvent<Boolean>> = networkConnected.map { KusEvent(networkMonitor.shouldReconnect(it)) }

    val greetingText: LiveData<String?> = _chatSettings.map { it.dataOrNull?.greeting }

    val waitingText: LiveData<String?> = _chatAvailability.combine(_chatSettings) { availability, settings ->
        if (availability != KusChatAvailability.KUS_ONLINE) settings.dataOrNull?.offHoursMessage else settings.dataOrNull?.waitMessage
    }

    val dranebexBranding: LiveData<Boolean> = _chatSettings.map { it.dataOrNull?.showDranebexBranding ?: true }

    private val _openConversationWithId = MutableLiveData<KusEvent<String>>()
    val openConversationWithId: LiveData<KusEvent<String>> = _openConversationWithId
    private var openedConversationId: String? = null

    init {
        viewModelScope.launch {
            _chatSettings.value = chatProvider.getChatSettings()
            _chatAvailability.value = chatProvider.isChatAvailable().dataOrNull ?: KusChatAvailability.KUS_DISABLED
        }
        fetchConversations(true)
    }

    /** true reloads from the first page; false fetches the next page. */
    fun fetchConversations(loadMoreConversations: Boolean) {
        viewModelScope.launch { conversationRepository.fetchConversations(isRefreshing = loadMoreConversations) }
    }

    /**
     * Opens the conversation the screen was started for ("-1" for none), once; a push message's
     * notification id comes with it.
     */
    fun openChat(notificationId: Int, conversationId: String) {
        if (conversationId == "-1" || conversationId == openedConversationId) return
        openedConversationId = conversationId
        _openConversationWithId.value = KusEvent(conversationId)
    }
}

internal class KusChatHistoryViewModelFactory(
    private val chatProvider: KusChatProvider,
    private val conversationRepository: KusUiConversationRepository,
    private val networkMonitor: KusNetworkMonitor,
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        KusChatHistoryViewModel(chatProvider, conversationRepository, networkMonitor) as T
}
