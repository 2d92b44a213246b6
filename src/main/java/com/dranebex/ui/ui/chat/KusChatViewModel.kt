/*
 * Drives one chat screen: it exposes conversation, message, typing, satisfaction and input state
 * as LiveData, and turns user actions into repository and provider calls. The id in
 * _conversationId feeds conversation, which through switchMap feeds the paginated messages and the
 * typing indicator. A MediatorLiveData merges these, together with satisfaction, deletion and
 * branding, into a single ChatUiData. The init block loads settings and availability, marks the
 * current conversation, and then either fetches history for a valid id or builds the starting
 * messages for a new conversation. Every send goes through postMessageWithAttachments, which
 * creates a conversation when none is loaded and otherwise posts into the loaded one, keeping
 * failed copies as local messages. The screen must pair registerPoller with unregisterPoller and
 * call onDestroy at the end.
 */
package com.dranebex.ui.ui.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.dranebex.core.exception.KusConversationClosedException
import com.dranebex.core.models.KusChatAvailability
import com.dranebex.core.models.KusChatSetting
import com.dranebex.core.models.KusInitialMessage
import com.dranebex.core.models.KusResult
import com.dranebex.core.models.chat.KusAnswerBlockMessageTemplate
import com.dranebex.core.models.chat.KusChannelType
import com.dranebex.core.models.chat.KusChatAttachment
import com.dranebex.core.models.chat.KusChatMessageDirection
import com.dranebex.core.models.chat.KusConversation
import com.dranebex.core.models.chat.KusKObjectAction
import com.dranebex.core.models.chat.KusKbDeflectMessageTemplate
import com.dranebex.core.models.chat.KusKbLastDeflectionData
import com.dranebex.core.models.chat.KusListMessageTemplate
import com.dranebex.core.models.chat.KusMLLMessageTemplate
import com.dranebex.core.models.chat.KusMessageAction
import com.dranebex.core.models.chat.KusMessageTemplateType
import com.dranebex.core.models.chat.KusMllSelection
import com.dranebex.core.models.chat.KusQuickReplyMessageTemplate
import com.dranebex.core.models.chat.KusTypingStatus
import com.dranebex.core.models.chat.KusUser
import com.dranebex.core.models.kb.KusKbArticle
import com.dranebex.core.providers.KusChatProvider
import com.dranebex.core.providers.KusPollerConfigProvider
import com.dranebex.core.utils.log.KusLog
import com.dranebex.core.utils.log.Tags
import com.dranebex.ui.Dranebex
import com.dranebex.ui.R
import com.dranebex.ui.model.KusDescribeAttributes
import com.dranebex.ui.model.KusEvent
import com.dranebex.ui.model.KusQuickReply
import com.dranebex.ui.model.KusSplitChatMessage
import com.dranebex.ui.model.KusThumbnailFile
import com.dranebex.ui.model.KusUIChatMessage
import com.dranebex.ui.model.KusUIChatMessageError
import com.dranebex.ui.model.KusUIChatMessageState
import com.dranebex.ui.model.KusUIChatSatisfaction
import com.dranebex.ui.model.KusUITypingIndicator
import com.dranebex.ui.model.KusUiChatMessageType
import com.dranebex.ui.model.KusUiTemplate
import com.dranebex.ui.model.asChatAttachment
import com.dranebex.ui.model.asNetworkModel
import com.dranebex.ui.model.asUIModel
import com.dranebex.ui.poller.KusChatPoller
import com.dranebex.ui.repository.KusUiChatMessageRepository
import com.dranebex.ui.repository.KusUiKbRepository
import com.dranebex.ui.ui.chat.input.KusRequestPermission
import com.dranebex.ui.ui.chat.input.KusStartIntent
import com.dranebex.ui.utils.KusNetworkMonitor
import com.dranebex.ui.utils.extensions.combine
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Constructor arguments fix the starting conversation id, the optional title, the default message
 * and the custom attributes used when a conversation has to be created. defaultDispatcher runs the
 * list conversions off the main thread, and callers may pass another dispatcher.
 */
@OptIn(DelicateCoroutinesApi::class)
internal class KusChatViewModel(
   private val safeArgsConversationId: String,
   private val title: String?,
   private val defaultMessage: KusInitialMessage?,
   private val describeAttributes: KusDescribeAttributes?,
   private val chatProvider: KusChatProvider,
   private val chatPoller: KusChatPoller,
   private val pollerConfigProvider: KusPollerConfigProvider,
   private val chatMessageRepository: KusUiChatMessageRepository,
   private val kbRepository: KusUiKbRepository,
   private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
   networkMonitor: KusNetworkMonitor
) : ViewModel() {

   /**
    * False when no Dranebex options are set.
    */
   val hideHistoryNavigation = Dranebex.dranebexOptions?.shouldHideHistoryNavigation ?: false

   /**
    * Posted once in init. Many derived values read it through .value when they recompute,
    * including waitingText, endChatButtonEnabled, getUser and the typing checks. Until that post
    * lands those reads see null and fall back to false or null.
    */
   private var _chatSettings = MutableLiveData<KusResult<KusChatSetting>>()
   val chatSettings: LiveData<KusResult<KusChatSetting>>
      get() = _chatSettings

   /**
    * Starts hidden with no new-message text. toggleScrollButton posts a new state only when it
    * differs from the current one.
    */
   private val _showScrollButton = MutableLiveData(ScrollButtonState(false, false))
   val showScrollButton: LiveData<ScrollButtonState>
      get() = _showScrollButton

   /**
    * One-shot request for the list to scroll to the end. It is posted after every send into an
    * already loaded conversation, whether or not the send succeeded.
    */
   private val _scrollToBottomEvent = MutableLiveData<KusEvent<Boolean>>()
   val scrollToBottomEvent: LiveData<KusEvent<Boolean>>
      get() = _scrollToBottomEvent

   /**
    * Stops overlapping fetches, for example a poller tick arriving while a fetch is still running.
    * It is only touched inside viewModelScope coroutines, which can interleave while the
    * repository call suspends.
    */
   private var isFetchingMessages: Boolean = false

   /**
    * Source of the whole conversation chain. Each value set here, even the same id again, makes
    * switchMap build a new liveData block and re-subscribe.
    */
   private val _conversationId = MutableLiveData(safeArgsConversationId)
   /**
    * The id value is not passed on. The block observes whatever the repository holds as the
    * current conversation, which init sets from safeArgsConversationId.
    */
   val conversation: LiveData<KusResult<KusConversation>> = _conversationId.switchMap {
      liveData { emitSource(chatMessageRepository.observeCurrentConversation()) }
   }

   /**
    * Uses the loaded conversation's id. An error result, or one without data, passes a null id to
    * the repository.
    */
   private val chatMessagesResult: LiveData<KusResult<List<Any>>> = conversation.switchMap {
      liveData { emitSource(chatMessageRepository.observePaginatedMessages(conversationId = it?.getDataOrNull()?.id)) }
   }

   /**
    * Re-subscribes whenever the conversation emits. A null id is passed when no conversation data
    * is loaded.
    */
   private val typingIndicator: LiveData<KusUITypingIndicator> = conversation.switchMap {
      liveData { emitSource(chatMessageRepository.observeTypingIndicator(it?.getDataOrNull()?.id)) }
   }

   /**
    * Merged screen state. Each addSource handler in init copies the current value with one field
    * changed, or creates a fresh ChatUiData when no value exists yet.
    */
   private val _chatUiData = MediatorLiveData<ChatUiData>()
   val chatUiData: LiveData<ChatUiData>
      get() = _chatUiData

   /**
    * Posted once in init. It falls back to KUS_DISABLED when availability cannot be fetched.
    */
   private val _chatAvailability = MutableLiveData<KusChatAvailability>()
   val chatAvailability: LiveData<KusChatAvailability>
      get() = _chatAvailability

   /**
    * Recomputes only when availability changes. It reads the settings value present at that
    * moment.
    */
   val offHoursImageUrl = _chatAvailability.map {
      _chatSettings.value?.getDataOrNull()?.offHoursImageUrl
   }

   /**
    * For example, KUS_ONLINE gives waitMessage, while any other value, KUS_DISABLED included,
    * gives offHoursMessage.
    */
   val waitingText = _chatAvailability.map {
      if (it != KusChatAvailability.KUS_ONLINE) {
         _chatSettings.value?.getDataOrNull()?.offHoursMessage
      } else {
         _chatSettings.value?.getDataOrNull()?.waitMessage
      }
   }

   /**
    * Emits an event for every conversation result. The event is true only for a successful result
    * whose conversation is closed; errors give false.
    */
   val chatEndedEvent: LiveData<KusEvent<Boolean>> = conversation.map {
      KusEvent(it is KusResult.Success && it.data.isConversationClosed)
   }

   /**
    * Same pattern as chatEndedEvent, but true only when a successful result marks the conversation
    * as deleted.
    */
   val conversationDeletedEvent: LiveData<KusEvent<Boolean>> = conversation.map {
      KusEvent(it is KusResult.Success && it.data.isConversationDeleted)
   }

   /**
    * Posted when a submitted rating comes back with a follow-up question. Otherwise
    * showSatisfactionConfirmation is posted.
    */
   private val _showSatisfactionFeedback = MutableLiveData<KusEvent<KusUIChatSatisfaction>>()
   val showSatisfactionFeedback: LiveData<KusEvent<KusUIChatSatisfaction>>
      get() = _showSatisfactionFeedback

   private val _showSatisfactionConfirmation = MutableLiveData<KusEvent<KusUIChatSatisfaction>>()
   val showSatisfactionConfirmation: LiveData<KusEvent<KusUIChatSatisfaction>>
      get() = _showSatisfactionConfirmation

   /**
    * Carries a string resource id, currently the retry message shown after a failed rating submit.
    */
   private val _showOfflineErrorToast = MutableLiveData<KusEvent<Int>>()
   val showOfflineErrorToast: LiveData<KusEvent<Int>>
      get() = _showOfflineErrorToast

   private val _requestPermissionEvent = MutableLiveData<KusEvent<KusRequestPermission>>()
   val requestPermissionEvent: LiveData<KusEvent<KusRequestPermission>>
      get() = _requestPermissionEvent

   private val _startIntentEvent = MutableLiveData<KusEvent<KusStartIntent>>()
   val startIntentEvent: LiveData<KusEvent<KusStartIntent>>
      get() = _startIntentEvent

   /**
    * True while createConversation is in flight. It is one of the three inputs that decide
    * sendButtonDisabled.
    */
   private var creatingConversation = MutableLiveData<Boolean>()

   /**
    * Latest text from textChanged. sendClicked reads it but does not reset it.
    */
   private var inputText = MutableLiveData<String>()

   /**
    * attachDocument and removeAttachment change this list in place and then set it again, so
    * observers receive the same list instance each time.
    */
   private val _inputAttachments = MutableLiveData<MutableList<KusThumbnailFile>>()
   val inputAttachments: LiveData<MutableList<KusThumbnailFile>>
      get() = _inputAttachments

   /**
    * Starts as true in init. It is recomputed from inputText, _inputAttachments and
    * creatingConversation.
    */
   val sendButtonDisabled = MediatorLiveData<Boolean>()
   /**
    * Recomputes only when the conversation emits. A successful open conversation is closable only
    * if settings were already loaded with closableChat set.
    */
   val endChatButtonEnabled = conversation.map {
      val closeable = (it is KusResult.Success) && it.data.isConversationClosed.not()
      if (closeable) {
         _chatSettings.value?.getDataOrNull()?.closableChat ?: false
      } else {
         false
      }
   }

   /**
    * Null until the settings result is a success. After that it is the conversation's first user,
    * or the team user that getUser builds from settings.
    */
   val avatarView: LiveData<KusUser?> = conversation.combine(_chatSettings) { conversation, settings ->
      return@combine if (settings is KusResult.Success) {
         if (conversation is KusResult.Success) getUser(conversation.data) else getUser(null)
      } else {
         null
      }
   }

   /**
    * The label is shown, giving false, for an error result or for an open conversation that is
    * waiting. Every other case, including a closed conversation or a loading result with no data,
    * hides it.
    */
   val shouldHideWaitingLabel = conversation.map { result ->
      val conversation = result.getDataOrNull()
      return@map !(result is KusResult.Error || conversation != null && !conversation.isConversationClosed && conversation.isConversationWaiting())
   }

   /**
    * Reset to null in sendClicked. No other line shown here reads or writes it.
    */
   var lastSeenIndex: Int? = null

   val networkConnected: LiveData<Boolean> = networkMonitor.observeNetworkState().map { it }

   /**
    * A true event needs both a live connection and hasReconnected. Losing the connection yields a
    * false event.
    */
   val tryReconnect: LiveData<KusEvent<Boolean>> = networkConnected.map { connected ->
      KusEvent(connected && networkMonitor.hasReconnected())
   }

   /**
    * A null connection value counts as offline. The error flag is true only when the message
    * result is an error.
    */
   val errorFetchingMessagesEvent: LiveData<KusEvent<KusUIChatMessageError>> =
      chatMessagesResult.combine(networkConnected) { messagesResult, connected ->
         KusEvent(KusUIChatMessageError(messagesResult is KusResult.Error, connected == true))
      }

   /**
    * Feeds the single-session rule in shouldHideNewConversationButton.
    */
   private val activeConversationsIds = chatProvider.observeActiveConversationIds()

   /**
    * Recomputes the hide decision whenever any of the four inputs changes.
    */
   val hideNewConversationButton = chatEndedEvent.combine(
      activeConversationsIds,
      networkConnected,
      conversationDeletedEvent
   ) { t1, t2, t3, t4 ->
      shouldHideNewConversationButton(t1, t2, t3, t4)
   }

   /**
    * Time in milliseconds of the last "typing started" send. A value of 0 means none, so the next
    * keystroke sends at once.
    */
   private var lastTypingStatusSentAt = 0L
   /**
    * A java.util.Timer cannot schedule tasks after cancel. For that reason stopTypingAfterDelay
    * creates a new one each time.
    */
   private var customerTypingIndicatorTimer = Timer()

   /**
    * Forwarded into ChatUiData.satisfaction by an init source.
    */
   private val _satisfaction = MutableLiveData<KusUIChatSatisfaction>()

   /**
    * Branding is shown only when settings enable it and the scroll button is not showing. A null
    * scroll state counts as not showing.
    */
   val dranebexBranding: LiveData<Boolean> = _chatSettings.combine(showScrollButton) { settings, scrollButtonState ->
      settings?.getDataOrNull()?.showDranebexBranding == true && scrollButtonState?.shouldShow != true
   }

   /**
    * Each poller tick refreshes with isRefreshing true, so the typing-indicator subscription is
    * not repeated.
    */
   private val chatPollerListener = object : KusChatPoller.Listener {
      override fun onFired() {
         KusLog.kusLogInfo("${Tags.POLLING} fetching messages..")
         fetchChatMessages(isRefreshing = true)
      }
   }

   /**
    * Applies the configured refresh interval to the poller. It is registered with observeForever,
    * so unregisterPoller must remove it.
    */
   private val chatRefreshObserver = Observer<Long> { chatPoller.setPollingIntervalInMs(it) }

   init {
      // Settings are posted before availability is requested, so the availability-derived texts
      // normally find settings in place.
      viewModelScope.launch {
         _chatSettings.postValue(chatProvider.getChatSettings())
         val result = chatProvider.isChatAvailable()
         if (result is KusResult.Success) {
            _chatAvailability.postValue(result.data)
         } else {
            _chatAvailability.postValue(KusChatAvailability.KUS_DISABLED)
         }
      }

      // Runs in its own coroutine. The repository's current conversation is what the conversation
      // LiveData then emits.
      viewModelScope.launch {
         // Set current conversation
         chatMessageRepository.setCurrentConversationFromId(conversationId = safeArgsConversationId)
      }

      // A valid id loads that conversation's history. Otherwise the screen is prepared for a new
      // conversation using defaultMessage.
      if (chatMessageRepository.isValidConversationId(safeArgsConversationId)) {
         fetchChatMessages(
            conversationId = safeArgsConversationId
         )
      } else {
         initNewConversation(defaultMessage)
      }

      // Only successful results update these flags. Errors and loading keep the previous values.
      _chatUiData.addSource(conversation) {
         if (it is KusResult.Success) {
            val closedConversation = it.data.isConversationClosed
            val mergedTo = it.data.mergedTo
            _chatUiData.value = _chatUiData.value?.copy(
               conversationClosed = closedConversation,
               mergedTo = mergedTo
            ) ?: ChatUiData(
               conversationClosed = closedConversation,
               mergedTo = mergedTo
            )
         }
      }

      // Each successful message list is converted in a new coroutine, which writes chatMessages
      // and quickReply on the main thread.
      _chatUiData.addSource(chatMessagesResult) {
         if (it !is KusResult.Success) return@addSource
            viewModelScope.launch {
               convertChatResponseToUIModel(it.data)
            }
      }

      // Copies the latest satisfaction into the merged state.
      _chatUiData.addSource(_satisfaction) {
         _chatUiData.value = _chatUiData.value?.copy(
            satisfaction = it
         ) ?: ChatUiData(
            satisfaction = it
         )
      }

      // Copies the latest typing indicator into the merged state.
      _chatUiData.addSource(typingIndicator) {
         _chatUiData.value = _chatUiData.value?.copy(
            typingIndicator = it
         ) ?: ChatUiData(
            typingIndicator = it
         )
      }

      // peekContent reads the event without consuming it, so the view can still handle
      // conversationDeletedEvent itself.
      _chatUiData.addSource(conversationDeletedEvent) {
         _chatUiData.value = _chatUiData.value?.copy(
            conversationDeleted = it.peekContent()
         ) ?: ChatUiData(
            conversationDeleted = it.peekContent()
         )
      }

      // Copies the branding flag into the merged state.
      _chatUiData.addSource(dranebexBranding) {
         _chatUiData.value = _chatUiData.value?.copy(
            dranebexBranding = it
         ) ?: ChatUiData(
            dranebexBranding = it
         )
      }

      // These values are set before the sources are added, so the button starts disabled and the
      // sources below find a non-null creating flag.
      sendButtonDisabled.value = true
      creatingConversation.value = false

      // For example, "  " with no attachments gives disabled, and "hi" gives enabled unless a
      // conversation is being created.
      sendButtonDisabled.addSource(inputText) {
         sendButtonDisabled.value =
            ((it.trim().isBlank() && inputAttachments.value.isNullOrEmpty())
                    || creatingConversation.value == true)
      }

      // Attachments alone enable sending, even while the text is blank.
      sendButtonDisabled.addSource(_inputAttachments) {
         sendButtonDisabled.value =
            (it.isNullOrEmpty() && inputText.value.isNullOrBlank())
                    || creatingConversation.value == true
      }

      // While a conversation is being created the button stays disabled, whatever the input holds.
      sendButtonDisabled.addSource(creatingConversation) {
         sendButtonDisabled.value = it || (inputAttachments.value.isNullOrEmpty()
                 && inputText.value.isNullOrBlank())
      }
   }

   /**
    * Prefers the conversation's first user. Without one it builds a team user from loaded
    * settings, and returns null before settings load.
    */
   private fun getUser(conversation: KusConversation?): KusUser? {
      if (!conversation?.users.isNullOrEmpty()) {
         return conversation?.users?.first()
      }
      return _chatSettings.value?.getDataOrNull()?.let {
         KusUser(
            teamName = it.teamName,
            teamIconUrl = it.teamIconUrl
         )
      }
   }

   /**
    * Builds the first messages for a screen that has no conversation yet, then appends them to any
    * chatMessages already present.
    */
   private fun initNewConversation(defaultMessage: KusInitialMessage?) {
      viewModelScope.launch {
         val messages = arrayListOf<KusUIChatMessage>()
         val chatSettings = chatProvider.getChatSettings().getDataOrNull()

         // With an assistant, the repository's initial messages are shown when there are any. The
         // early return then also skips the customer default message below.
         if (chatSettings?.assistantId() != null) {
            val chatResponse = chatMessageRepository.getInitialMessages()

            if (chatResponse.isNotEmpty()) {
               convertChatResponseToUIModel(chatResponse)
               return@launch
            }
         } else {
            // An agent default message is only shown locally, with id "0" and the organisation as
            // sender. It is never sent.
            if (defaultMessage?.direction == KusChatMessageDirection.AGENT) {
               messages.add(
                  KusUIChatMessage.OtherChatMessage(
                     id = "0",
                     message = defaultMessage.body,
                     type = KusUiChatMessageType.TEXT,
                     timestamp = Calendar.getInstance().timeInMillis,
                     user = chatMessageRepository.getOrgAsUser()
                  )
               )
            }
         }

         // A customer default message is shown locally and also posted. With no conversation
         // loaded, posting creates one.
         if (defaultMessage?.direction == KusChatMessageDirection.CUSTOMER) {
            messages.add(
               KusUIChatMessage.SelfChatMessage(
                  id = "0",
                  message = defaultMessage.body,
                  type = KusUiChatMessageType.TEXT,
                  timestamp = Calendar.getInstance().timeInMillis
               )
            )

            // postMessageWithAttachments launches its own coroutine and returns right away, so
            // errors inside that coroutine are not caught here.
            try {
               postMessageWithAttachments(defaultMessage.body)
            } catch (e: Exception) {
               KusLog.kusLogDebug("Error creating new conversation with customer default message ${e.localizedMessage}")
            }
         }

         // Appends to existing chatMessages rather than replacing them, so messages posted earlier
         // stay first.
         val data = _chatUiData.value
         val postedMessages = data?.chatMessages ?: listOf()

         _chatUiData.postValue(_chatUiData.value?.copy(chatMessages = mutableListOf<KusUIChatMessage>().also {
            it.addAll(postedMessages)
            it.addAll(messages)
         }) ?: ChatUiData(chatMessages = messages))
      }
   }

   /**
    * Reports the last deflection data as an article click, but only while a conversation is
    * loaded.
    */
   private fun kbDeflectArticleClicked() {
      viewModelScope.launch {
         val state = conversation.value
         if (state !is KusResult.Success) return@launch

         val kbLastDeflectionData = kbRepository.getKbLastDeflectionData()
         chatProvider.sendArticlesClicked(
            conversationId = state.data.id,
            lastDeflectionData = kbLastDeflectionData
         )
      }
   }

   /**
    * Sends text, attachments or an action. With no loaded conversation it creates one; otherwise
    * it posts into the loaded conversation.
    */
   private fun postMessageWithAttachments(
      message: String?,
      attachments: List<KusChatAttachment>? = null,
      lastDeflectionData: KusKbLastDeflectionData? = null,
      messageAction: KusMessageAction? = null
   ) {
      viewModelScope.launch {
         //removes any existing quick reply
         val data = _chatUiData.value
         // Drops the shown quick reply before sending.
         if (data?.quickReply != null) {
            _chatUiData.postValue(data.copy(quickReply = null))
         }
         // local copies of the message, shown as failed when sending does not work
         val localMessages = convertToLocalMessages(
            message,
            attachments,
            KusUIChatMessageState.FAILED
         )

         // Any result that is not a success, including an error, takes the create-conversation
         // path.
         val conversationResult = conversation.value
         if (conversationResult !is KusResult.Success) {
            // Only null stops creation. An empty string, as sendClicked or retryMessage may pass,
            // still goes through.
            if (message == null) return@launch

            val networkAttachments = attachments?.mapNotNull { it.asNetworkModel() }
            val messages = mutableListOf(message)
            // Set on the main thread inside viewModelScope, so the send button disables
            // immediately.
            creatingConversation.value = true

            // A failure while reading the custom attributes is logged, and the conversation is
            // created without attributes.
            val attributes = try {
               describeAttributes?.custom
            } catch (e: Exception) {
               KusLog.kusLogDebug("Error converting conversation describe attributes")
               null
            }

            // Only an AGENT-direction default message is passed as defaultMessage. For example, an
            // AGENT default becomes listOf(it), while a CUSTOMER or null default becomes null.
            val chatMessageDirection = defaultMessage?.takeIf{ it.direction == KusChatMessageDirection.AGENT}
            val chatMessageDirection2 = chatMessageDirection?.let { listOf(it) }

            val threadResult =
               chatMessageRepository.createConversation(
                  title = title,
                  messages = messages,
                  attachments = networkAttachments,
                  action = messageAction,
                  lastDeflectionData = lastDeflectionData,
                  attributes = attributes,
                  defaultMessage = chatMessageDirection2
               )

            // Whichever way it ends, the callback registered under the starting id in
            // openNewConversationMap, if any, hears the outcome.
            when (threadResult) {
               is KusResult.Success -> {
                  creatingConversation.value = false
                  Dranebex.openNewConversationMap[safeArgsConversationId]?.invoke(
                     KusResult.Success(
                        threadResult.data.first
                     )
                  )

                  // Update conversation id which may trigger messages/satisfaction fetching if necessary
                  _conversationId.postValue(threadResult.data.first.id)
               }
               is KusResult.Error -> {
                  // The failed local copies are shown so the user can retry them.
                  creatingConversation.value = false
                  upsertLocalMessages(localMessages)
                  Dranebex.openNewConversationMap[safeArgsConversationId]?.invoke(
                     KusResult.Error(
                        threadResult.exception
                     )
                  )
               }
               else -> Unit
            }
         } else {
            // Existing conversation: a failure adds the failed copies, unless the server reports
            // the conversation closed.
            val networkAttachments = attachments?.mapNotNull { it.asNetworkModel() }
            val result = chatMessageRepository.sendMessageWithAttachment(
               message = message,
               action = messageAction,
               networkAttachments = networkAttachments,
               lastDeflectionData = lastDeflectionData,
               conversationId = conversationResult.data.id
            )

            if (result is KusResult.Error) {
               // A closed conversation reloads the conversation instead of showing failed copies.
               if (result.exception is KusConversationClosedException) {
                  retryFetchConversation()
               } else {
                  // update local message list to reflect failed states
                  upsertLocalMessages(localMessages)
               }
            }
            _scrollToBottomEvent.postValue(KusEvent(true))
         }
      }
   }

   /**
    * Returns true, meaning hide, in four cases: offline, the chat has not ended, the conversation
    * was deleted, or the options force hiding. Otherwise it hides only for single-session chat
    * with at least one active conversation.
    */
   private fun shouldHideNewConversationButton(
      chatEndedEvent: KusEvent<Boolean>,
      conversationIds: Set<String>,
      networkConnected: Boolean,
      conversationDeletedEvent: KusEvent<Boolean>
   ): Boolean {
      val shouldHideNewConversationButton: Boolean =
         Dranebex.dranebexOptions?.shouldHideNewConversationButton ?: false
      val chatEnded = chatEndedEvent.peekContent()
      val conversationDeleted = conversationDeletedEvent.peekContent()
      // For example, online, ended, not deleted, with single-session on and one active id, returns
      // true from the last line.
      if (!networkConnected || !chatEnded || conversationDeleted || shouldHideNewConversationButton) return true

      val singleSessionChat = _chatSettings.value?.getDataOrNull()?.singleSessionChat ?: false

      return singleSessionChat && conversationIds.isNotEmpty()
   }

   /**
    * Throttles "typing started" to one send per 3000 ms. For example, keystrokes at T, T+1000 and
    * T+3500 send at T and T+3500, with the delayed "ended" firing at T+3000 in between.
    */
   private fun startTyping() {
      val id = conversation.value?.getDataOrNull()?.id
      if (id.isNullOrBlank()) return
      val showTypingIndicatorWeb = _chatSettings.value?.getDataOrNull()?.showTypingIndicatorWeb ?: false
      if (!showTypingIndicatorWeb) return

      val now = Calendar.getInstance().timeInMillis
      if (now - lastTypingStatusSentAt <= 3000) return

      lastTypingStatusSentAt = now
      stopTypingAfterDelay()

      viewModelScope.launch {
         chatProvider.sendTypingStatus(id, KusTypingStatus.CUST_TYPING_STARTED)
      }
   }

   /**
    * Cancels the pending delayed "ended" and resets the throttle, then sends "ended" at once.
    */
   private fun stopTyping() {
      val id = conversation.value?.getDataOrNull()?.id
      if (id.isNullOrBlank()) return
      val showTypingIndicatorWeb = _chatSettings.value?.getDataOrNull()?.showTypingIndicatorWeb ?: false
      if (!showTypingIndicatorWeb) return

      customerTypingIndicatorTimer.cancel()
      lastTypingStatusSentAt = 0

      viewModelScope.launch {
         chatProvider.sendTypingStatus(
            id,
            KusTypingStatus.CUST_TYPING_ENDED
         )
      }
   }

   /**
    * Replaces any pending timer, so only the latest keystroke's "ended" is sent 3 seconds later.
    * The task runs on the Timer thread and launches into viewModelScope with the id captured when
    * it was scheduled.
    */
   private fun stopTypingAfterDelay() {
      val id = conversation.value?.getDataOrNull()?.id
      if (id.isNullOrBlank()) return
      val showTypingIndicatorWeb = _chatSettings.value?.getDataOrNull()?.showTypingIndicatorWeb ?: false
      if (!showTypingIndicatorWeb) return

      customerTypingIndicatorTimer.cancel()
      val conversationId = id
      customerTypingIndicatorTimer = Timer()
      customerTypingIndicatorTimer.schedule(object : TimerTask() {
         override fun run() {
            viewModelScope.launch {
               chatProvider.sendTypingStatus(
                  conversationId,
                  KusTypingStatus.CUST_TYPING_ENDED
               )
            }
         }
      }, 3000)
   }

   /**
    * The shared-conversation channel's name is the subscription key. Nothing is subscribed unless
    * customer-web typing is enabled in settings.
    */
   private fun subscribeToTypingIndicators() {
      viewModelScope.launch {
         val conversationId = conversation.value
            ?.getDataOrNull()
            ?.channelInfo
            ?.data
            ?.channels
            ?.firstOrNull {
               it.type == KusChannelType.SHARED_CONVERSATION.value
            }
            ?.name

         val showTypingIndicatorCustomerWeb =
            chatSettings.value?.getDataOrNull()?.showTypingIndicatorCustomerWeb == true

         if (!showTypingIndicatorCustomerWeb || conversationId.isNullOrBlank()) return@launch

         chatProvider.subscribeToTypingStatus(conversationId)
      }
   }

   /**
    * Uses GlobalScope, so the unsubscribe still runs after viewModelScope is cancelled when the
    * ViewModel is cleared.
    */
   private fun unsubscribeFromTypingIndicators() {
      GlobalScope.launch {
         val conversationId = conversation.value
            ?.getDataOrNull()
            ?.channelInfo
            ?.data
            ?.channels
            ?.firstOrNull {
                  it.type == KusChannelType.SHARED_CONVERSATION.value
            }
            ?.name

         val showTypingIndicatorCustomerWeb =
            chatSettings.value?.getDataOrNull()?.showTypingIndicatorCustomerWeb == true

         if (!showTypingIndicatorCustomerWeb || conversationId.isNullOrBlank()) return@launch

         chatProvider.unsubscribeFromTypingStatus(conversationId)
      }
   }

   /**
    * Keeps only KusSplitChatMessage elements and passes each one its next element to decide tails.
    * The quick reply is taken from the list's first element.
    */
   private suspend fun convertChatResponseToUIModel(chatResponse: List<Any>) {
      withContext(defaultDispatcher) {
         val chatMessages = chatResponse.mapIndexedNotNull { index, message ->
            if (message is KusSplitChatMessage) {
               convertToChatMessage(index, message, chatResponse.getOrNull(index + 1), chatResponse.size)
            } else {
               null
            }
         }
         val quickReply = extractQuickReply(chatResponse)
         withContext(Dispatchers.Main.immediate) {
            _chatUiData.value = _chatUiData.value?.copy(chatMessages = chatMessages, quickReply = quickReply)
               ?: ChatUiData(chatMessages = chatMessages, quickReply = quickReply)
         }
      }
   }

   /**
    * For example, with [A(user), B(user), C(agent)], A is not a tail, while B is. The final
    * element's next value is null, so it counts as a tail when its sentByUser is non-null.
    */
   private suspend fun convertToChatMessage(
      index: Int,
      currentMessage: KusSplitChatMessage,
      nextMessage: Any?,
      size: Int
   ): KusUIChatMessage = withContext(defaultDispatcher) {
      // the last message in a run from the same sender is the tail
      val isTailMessage = (nextMessage as? KusSplitChatMessage)?.sentByUser != currentMessage.sentByUser
      currentMessage.asUIModel(isTailMessage)
   }

   /**
    * Produces one text message, then one message per attachment. For example, "hi" with two
    * attachments gives three, while blank text with none gives an empty list.
    */
   private suspend fun convertToLocalMessages(
      message: String?,
      attachments: List<KusChatAttachment>?,
      state: KusUIChatMessageState
   ): List<KusUIChatMessage.SelfChatMessage> = withContext(defaultDispatcher) {
      val localMessages = mutableListOf<KusUIChatMessage.SelfChatMessage>()
      if (!message.isNullOrBlank()) {
         localMessages.add(createSelfChatMessage(state, message, null))
      }
      attachments?.forEach { localMessages.add(createSelfChatMessage(state, null, it)) }
      localMessages
   }

   /**
    * A random UUID id lets deleteLocalMessages and upsertLocalMessages match this copy later. Its
    * timestamp is null.
    */
   private fun createSelfChatMessage(
      state: KusUIChatMessageState,
      message: String?,
      attachment: KusChatAttachment?
   ): KusUIChatMessage.SelfChatMessage {
      val type = if (message != null) KusUiChatMessageType.TEXT else KusUiChatMessageType.ATTACHMENT
      return KusUIChatMessage.SelfChatMessage(
         id = UUID.randomUUID().toString(),
         message = message,
         timestamp = null,
         type = type,
         attachment = attachment,
         state = state
      )
   }

   /**
    * Removes the given messages, matched by id, from the local list.
    */
   private suspend fun deleteLocalMessages(messages: List<KusUIChatMessage.SelfChatMessage>) {
      withContext(defaultDispatcher) {
         val localMessages = filterLocalMessages(messages)
         withContext(Dispatchers.Main.immediate) {
            _chatUiData.value =
               _chatUiData.value?.copy(localMessages = localMessages) ?: ChatUiData(localMessages = localMessages)
         }
      }
   }

   /**
    * Returns null for an empty list, a closed or merged conversation, a first element that is not
    * a split message, or a message without a template. lockInput defaults to true when the meta is
    * missing.
    */
   private suspend fun extractQuickReply(chatResponse: List<Any>): KusUiTemplate? =
      withContext(defaultDispatcher) {
         val currentConversation = conversation.value?.getDataOrNull()
         if (chatResponse.isEmpty()) return@withContext null
         // closed or merged conversations take no more replies
         if (currentConversation?.isConversationClosed == true || currentConversation?.mergedTo != null) {
            return@withContext null
         }

         val message = chatResponse.first() as? KusSplitChatMessage ?: return@withContext null
         val template = message.template ?: return@withContext null
         val lockInput = template.meta?.lockInput ?: true
         val sentByUser = message.sentByUser

         when (template) {
            is KusQuickReplyMessageTemplate -> KusQuickReply(
               type = KusMessageTemplateType.QUICK_REPLY,
               actions = template.actions,
               lockInput = lockInput
            )
            is KusKbDeflectMessageTemplate -> KusQuickReply(
               type = KusMessageTemplateType.DEFLECTION,
               actions = template.actions,
               articles = template.articles,
               followupText = template.followupText,
               sentByUser = sentByUser,
               lockInput = lockInput
            )
            is KusAnswerBlockMessageTemplate -> KusQuickReply(
               type = KusMessageTemplateType.ANSWER_BUTTON_FEEDBACK,
               actions = template.actions,
               articles = template.articles,
               followupText = template.followupText,
               sentByUser = sentByUser,
               lockInput = lockInput
            )
            is KusMLLMessageTemplate -> KusQuickReply(
               type = KusMessageTemplateType.MLL,
               mllChildren = template.actions.tree.children,
               lockInput = lockInput
            )
            is KusListMessageTemplate -> KusQuickReply(
               type = KusMessageTemplateType.LIST,
               listActions = template.actions,
               lockInput = lockInput
            )
            else -> null
         }
      }

   /**
    * Returns a new list holding the current local messages, minus any whose id matches one of
    * tempMessages.
    */
   private suspend fun filterLocalMessages(
      tempMessages: List<KusUIChatMessage.SelfChatMessage>
   ): MutableList<KusUIChatMessage.SelfChatMessage> = withContext(defaultDispatcher) {
      val localMessages = _chatUiData.value?.localMessages?.toMutableList() ?: mutableListOf()
      // drop the local messages that are about to be replaced
      localMessages.filter { localMessage ->
         tempMessages.none { it.id == localMessage.id }
      }.toMutableList()
   }

   /**
    * The action's display text is sent as the message, together with the action.
    */
   fun answerFeedbackClicked(action: KusMessageAction) {
      postMessageWithAttachments(
         action.displayText,
         messageAction = action
      )
   }

   /**
    * Appends to the existing list in place, then sets it again to notify observers.
    */
   fun attachDocument(thumbnailAttachment: KusThumbnailFile) {
      val data = _inputAttachments.value ?: mutableListOf()
      data.add(thumbnailAttachment)
      _inputAttachments.value = data
   }

   /**
    * Falls back to the current id. The typing subscription happens only on non-refresh loads.
    */
   fun fetchChatMessages(conversationId: String? = null, isRefreshing: Boolean = false) {
      viewModelScope.launch {
         if (isFetchingMessages) return@launch
         isFetchingMessages = true
         chatMessageRepository.fetchChatMessages(conversationId ?: _conversationId.value, isRefreshing)
         isFetchingMessages = false
         if (!isRefreshing) subscribeToTypingIndicators()
      }
   }

   /**
    * For example, title "Order" with details "Shipped" sends "Order - Shipped", while blank
    * details send "Order".
    */
   fun kObjectSelected(action: KusKObjectAction) {
      val message = "${action.titleText}" + if (!action.detailsText.isNullOrBlank()) " - ${action.detailsText}" else ""
      val messageAction = KusMessageAction(
         displayText = message,
         value = action.value
      )
      postMessageWithAttachments(
         message,
         messageAction = messageAction
      )
   }

   /**
    * Deflection data is read before sending, so it travels with the follow-up message.
    */
   fun kbDeflectFollowupClicked(action: KusMessageAction) {
      viewModelScope.launch {
         val lastDeflectionData = kbRepository.getKbLastDeflectionData()
         postMessageWithAttachments(
            message = action.displayText,
            messageAction = action,
            lastDeflectionData = lastDeflectionData
         )
      }
   }

   /**
    * The conversation state is captured now. GlobalScope lets the call finish after the screen is
    * destroyed.
    */
   fun markRead(fragmentDestroyedOrPaused: Boolean = false) {
      val state = conversation.value
      if (state is KusResult.Success) {
         GlobalScope.launch {
            chatMessageRepository.markRead(state.data.id, fragmentDestroyedOrPaused)
         }
      }
   }

   /**
    * The display name is sent as text, and the full path as the action value.
    */
   fun mllOptionSelected(mllSelection: KusMllSelection) {
      val action = KusMessageAction(mllSelection.displayName, mllSelection.fullPath)
      postMessageWithAttachments(mllSelection.displayName, messageAction = action)
   }

   /**
    * markRead captures the conversation state before the repositories are cleared.
    */
   fun onDestroy() {
      unsubscribeFromTypingIndicators()
      markRead(true)
      kbRepository.clear()
      chatMessageRepository.clear()
   }

   /**
    * Must be paired with unregisterPoller, because the interval observer is registered forever.
    */
   internal fun registerPoller() {
      chatPoller.addListener(chatPollerListener)
      pollerConfigProvider.observeChatRefreshIntervalInMs().observeForever(chatRefreshObserver)
   }

   internal fun unregisterPoller() {
      chatPoller.removeListener(chatPollerListener)
      pollerConfigProvider.observeChatRefreshIntervalInMs().removeObserver(chatRefreshObserver)
   }

   /**
    * Removes the matching entry from the list, then sets the same list again.
    */
   fun removeAttachment(thumbnailFile: KusThumbnailFile) {
      val data = _inputAttachments.value ?: mutableListOf()
      data.remove(thumbnailFile)
      _inputAttachments.value = data
   }

   fun requestPermission(permission: KusRequestPermission) {
      _requestPermissionEvent.value = KusEvent(permission)
   }

   /**
    * Setting the id re-runs switchMap even when the value is unchanged. It falls back to the
    * current id, then to the starting one.
    */
   fun retryFetchConversation(conversationId: String? = null) {
      viewModelScope.launch {
         // refreshing the id makes the conversation load again
         _conversationId.value = conversationId ?: _conversationId.value ?: safeArgsConversationId
      }
   }

   /**
    * The failed copy is removed first, so the resend's own failure copy does not duplicate it. A
    * null message becomes "", which convertToLocalMessages treats as blank.
    */
   fun retryMessage(tempChatMessage: KusUIChatMessage.SelfChatMessage) {
      viewModelScope.launch {
         deleteLocalMessages(listOf(tempChatMessage))
         val attachment = tempChatMessage.attachment?.let { listOf(it) }
         postMessageWithAttachments(tempChatMessage.message ?: "", attachment)
      }
   }

   /**
    * Attachments are captured before the input list is cleared. inputText is not cleared here.
    */
   fun sendClicked() {
      KusLog.kusLogDebug("Send Clicked")
      val attachments = _inputAttachments.value?.map { it.asChatAttachment() }
      _inputAttachments.value = arrayListOf()
      lastSeenIndex = null

      postMessageWithAttachments(
         inputText.value ?: "",
         attachments
      )
   }

   fun sendQuickReply(action: KusMessageAction) {
      postMessageWithAttachments(
         message = action.displayText,
         messageAction = action
      )
   }

   fun startIntent(kusStartIntent: KusStartIntent) {
      _startIntentEvent.value = KusEvent(kusStartIntent)
   }

   /**
    * The rating is sent against the current id, or "" when none is set.
    */
   fun submitSatisfactionRating(rating: Int, satisfaction: KusUIChatSatisfaction) {
      viewModelScope.launch {
         val result = chatMessageRepository.submitSatisfactionRating(
            satisfactionId = satisfaction.id,
            rating = rating,
            conversationId = _conversationId.value.orEmpty()
         )

            if (result is KusResult.Success) {
               val updatedSatisfaction = result.data.asUIModel(getUser(null))
               // A follow-up question opens feedback; any other success, including an empty id,
               // shows the confirmation.
               if (conversation.value != null && updatedSatisfaction.id.isNotEmpty() && updatedSatisfaction.hasFollowupQuestion)
                  _showSatisfactionFeedback.postValue(KusEvent(updatedSatisfaction))
               else
                  _showSatisfactionConfirmation.postValue(KusEvent(updatedSatisfaction))
            } else {
               _showOfflineErrorToast.postValue(KusEvent(R.string.kus_offline_try_again))
            }
      }
   }

   /**
    * Updating inputText re-evaluates sendButtonDisabled. Non-blank text starts typing, while blank
    * text stops it.
    */
   fun textChanged(text: String?) {
      inputText.value = text
      if (!text.isNullOrBlank())
         startTyping()
      else
         stopTyping()
   }

   /**
    * Hiding always clears the new-message flag, and showing keeps its current value. For example,
    * a visible button with the text flag set, shown again, yields an equal state and posts
    * nothing.
    */
   fun toggleScrollButton(showScrollButton: Boolean) {
      val shouldShowUnreadText = if (showScrollButton) _showScrollButton.value?.shouldShowNewMessageText ?: false else false
      val newState = ScrollButtonState(
         shouldShow = showScrollButton,
         shouldShowNewMessageText = shouldShowUnreadText
      )

      if (_showScrollButton.value != newState)
         _showScrollButton.postValue(newState)
   }

   /**
    * Drops entries with matching ids, then appends the given messages. For example, locals [a, b]
    * and messages [b'] with b's id give [a, b'].
    */
   internal suspend fun upsertLocalMessages(messages: List<KusUIChatMessage.SelfChatMessage>) {
      withContext(defaultDispatcher) {
         val localMessages = filterLocalMessages(messages)
         localMessages.addAll(messages)
         withContext(Dispatchers.Main.immediate) {
            _chatUiData.value = _chatUiData.value?.copy(localMessages = localMessages) ?: ChatUiData(
               localMessages = localMessages
            )
         }
      }
   }

   /**
    * Records the visit first, then reports the click for the loaded conversation.
    */
   fun visitKbArticle(data: KusKbArticle) {
      kbRepository.kbDeflectArticleVisited(data)
      kbDeflectArticleClicked()
   }
}
