/*
 * Provides a single facade over the core SDK for a host app. init runs the core setup and then,
 * holding a lock, creates the one instance, stores the options, sets up localization, the
 * notification channel, activity lifecycle tracking and one UI chat listener. Most public calls
 * come in two forms. The suspend form calls a core provider directly. The callback form launches
 * on a shared background scope and returns the result on mainDispatcher. Screens open by packing
 * arguments into a Bundle and starting KusMainActivity, and new conversations get a temporary
 * "new_<n>" id whose callback waits in openNewConversationMap.
 */
package com.dranebex.ui

import android.app.Application
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.LiveData

import com.google.firebase.messaging.FirebaseMessaging
import com.dranebex.core.DranebexCore
import com.dranebex.core.exception.KusNotInitializedException
import com.dranebex.core.listeners.KusChatListener
import com.dranebex.core.models.KusChatAvailability
import com.dranebex.core.models.KusChatSetting
import com.dranebex.core.models.KusIdentifiedCustomer
import com.dranebex.core.models.KusInitialMessage
import com.dranebex.core.models.KusPreferredView
import com.dranebex.core.models.KusResult
import com.dranebex.core.models.KusSchedule
import com.dranebex.core.models.chat.KusActiveAssistant
import com.dranebex.core.models.chat.KusAssistant
import com.dranebex.core.models.chat.KusChatMessageDirection
import com.dranebex.core.models.chat.KusConversation
import com.dranebex.core.models.chat.KusCustomerDescribeAttributes
import com.dranebex.core.models.kb.KusKbArticle
import com.dranebex.core.models.kb.KusKbCategory
import com.dranebex.core.utils.log.KusLog
import com.dranebex.ui.activities.KusMainActivity
import com.dranebex.ui.model.KusDescribeAttributes
import com.dranebex.ui.utils.helpers.KusApplicationLifecycleHelper
import com.dranebex.ui.utils.helpers.KusLocalization
import com.dranebex.ui.utils.helpers.createDranebexNotificationChannel

import java.util.concurrent.locks.ReentrantLock

import kotlin.concurrent.withLock

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The constructor is private, so instances come only from init, and getInstance or instance throws
 * until init has run.
 */
class Dranebex private constructor() {
    /**
     * The core is looked up on every call rather than cached, so each method uses whatever
     * instance DranebexCore holds at that moment.
     */
    private fun core(): DranebexCore = DranebexCore.getInstance()

    private fun chatProvider() = core().kusChatProvider()

    companion object {
        // init writes this and getInstance reads it, both under lock; @Volatile also makes the
        // write visible to readers on other threads.
        @Volatile
        private var INSTANCE: Dranebex? = null

        @Volatile
        internal var dranebexOptions: DranebexOptions? = null

        // Not guarded by lock. Each call to openNewConversation or startNewConversation uses the
        // current value and then increments it, giving new_0, new_1 and so on.
        internal var openNewConversationCount = 0

        // Callbacks for new conversations, keyed by their temporary "new_<n>" id
        internal val openNewConversationMap =
            mutableMapOf<String, ((KusResult<KusConversation>) -> Unit)>()

        // Parent job of scope; scope is built on Dispatchers.Default, so the callback overloads do
        // their work off the main thread.
        private val job = Job()

        // This is a var so overrideDispatcherForTests can replace it; every later launch uses the
        // replacement.
        private var scope = CoroutineScope(Dispatchers.Default + job)

        // Every callback overload invokes its onResponse on this dispatcher, which is Main unless
        // a test replaces it.
        private var mainDispatcher: CoroutineDispatcher = Dispatchers.Main

        private val lock = ReentrantLock()

        // The same helper object is registered with the Application in init, and isBackground
        // reads its visibility flag.
        internal val applicationLifecycleHelper = KusApplicationLifecycleHelper()

        @get:JvmName("instance")
        val instance: Dranebex
            get() = getInstance()

        fun getDranebexOptions(): DranebexOptions? = dranebexOptions

        fun getInstance(): Dranebex {
            lock.withLock {
                return INSTANCE ?: throw KusNotInitializedException("Dranebex is not initialized")
            }
        }

        // Returns true whenever KusMainActivity is not visible, even if other activities of the
        // host app are in the foreground.
        fun isBackground(): Boolean {
            return !applicationLifecycleHelper.isKusMainActivityVisible
        }

        fun init(
            application: Application,
            apiKey: String,
            options: DranebexOptions? = null,
            onResponse: (KusResult<Boolean>) -> Unit
        ) {
            // The lock stays held through the core init and all setup, including the caller's
            // onResponse, so a concurrent getInstance waits until init has finished.
            lock.withLock {
                coreInit(application, apiKey, options) {
                    INSTANCE = Dranebex()
                    dranebexOptions = options
                    KusLocalization.init(options)
                    createDranebexNotificationChannel(application)
                    // Unregistering first means a repeated init leaves the helper registered once,
                    // not twice, so it never receives each lifecycle event twice.
                    application.unregisterActivityLifecycleCallbacks(
                        applicationLifecycleHelper
                    )
                    application.registerActivityLifecycleCallbacks(
                        applicationLifecycleHelper
                    )
                    // Clearing first leaves exactly one UI listener after each init; this also
                    // drops any listeners added earlier through addChatListener.
                    DranebexCore.getInstance().kusChatProvider().run {
                        removeAllListeners()
                        addChatListener(KusUiServiceLocator.provideChatListener(application))
                    }
                    onResponse(it)
                }
            }
        }

        private fun coreInit(
            application: Application,
            apiKey: String,
            options: DranebexOptions? = null,
            onResponse: (KusResult<Boolean>) -> Unit
        ) {
            // The options are converted only when they are present; otherwise the core receives
            // null.
            val coreOptions = options?.toDranebexCoreOptions()
            // The core init returns its result synchronously, and that result is passed unchanged
            // to the callback.
            val result = DranebexCore.init(application, apiKey, coreOptions)
            onResponse.invoke(result)
        }
    }

    private fun showSupport(
        widgetType: KusPreferredView = KusPreferredView.DEFAULT,
        conversationId: String? = null,
        defaultMessage: KusInitialMessage? = null,
        articleId: String? = null,
        categoryId: String? = null,
        describeAttributes: KusDescribeAttributes? = null,
        title: String? = null
    ) {
        val bundle = Bundle()
        bundle.putString("widget_type", widgetType.name)
        // Blank or null ids are left out of the bundle, so the activity sees no key at all rather
        // than an empty value.
        if (conversationId?.isNotBlank() == true) {
            bundle.putString("openConversationWithId", conversationId)
        }
        if (articleId?.isNotBlank() == true) {
            bundle.putString("openArticleWithId", articleId)
        }
        if (categoryId?.isNotBlank() == true) {
            bundle.putString("openCategoryWithId", categoryId)
        }
        // The default message and the describe attributes are put in even when they are null; a
        // blank title is skipped.
        bundle.putParcelable("openNewConversationWithDefaultMessage", defaultMessage)
        if (title != null && title.isNotBlank()) {
            bundle.putString("openNewConversationWithTitle", title)
        }
        bundle.putSerializable("openNewConversationWithDescription", describeAttributes)
        val context = core().getContext()
        val intent = Intent(context, KusMainActivity::class.java)
        // The context comes from the core and need not be an Activity, and starting an activity
        // from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    /**
     * A listener added here is removed by the next init, because init calls removeAllListeners.
     */
    fun addChatListener(listener: KusChatListener) {
        chatProvider().addChatListener(listener)
    }

    suspend fun deregisterDeviceForPushNotifications(): KusResult<Boolean> {
        return core().kusPushRegistrationProvider().deregisterDeviceForPushNotifications()
    }

    suspend fun describeConversation(
        conversationId: String,
        attributes: Map<String, Any>
    ): KusResult<Boolean> {
        return chatProvider().describeConversation(conversationId, attributes)
    }

    suspend fun describeCustomer(attributes: KusCustomerDescribeAttributes): KusResult<Boolean> {
        return chatProvider().describeCustomer(attributes)
    }

    suspend fun isChatAvailable(): KusResult<KusChatAvailability> {
        return chatProvider().isChatAvailable()
    }

    fun isLoggedIn(userEmail: String? = null, userId: String? = null): KusResult<Boolean> {
        return core().isLoggedIn(userEmail, userId)
    }

    suspend fun logIn(authToken: String): KusResult<KusIdentifiedCustomer> {
        return chatProvider().logIn(authToken)
    }

    /**
     * After the core logs out, the three UI repositories are cleared, so cached messages,
     * conversations and knowledge base data from the previous session are not shown.
     */
    fun logOut() {
        core().logOut()
        val provider = KusUiServiceLocator.provideChatMessageRepository()
        provider.clear()
        val conversationProvider = KusUiServiceLocator.provideConversationRepository()
        conversationProvider.clear()
        val kbProvider = KusUiServiceLocator.provideKbRepository()
        kbProvider.clear()
    }

    fun observeActiveConversationIds(): LiveData<Set<String>> {
        return chatProvider().observeActiveConversationIds()
    }

    fun observeUnreadCount(): LiveData<Int> {
        return chatProvider().observeUnreadCount()
    }

    fun open(preferredView: KusPreferredView = KusPreferredView.DEFAULT) {
        showSupport(preferredView)
    }

    /**
     * Fetches the conversation first and opens a screen only if the fetch succeeds. A merged
     * conversation opens its target instead: for example, if "a" has mergedTo "b", the screen
     * opens "b" while the callback still receives the result for "a". A failed fetch opens
     * nothing, but its failure still reaches onResponse.
     */
    fun openConversationWithId(
        conversationId: String,
        onResponse: (KusResult<KusConversation>) -> Unit
    ) {
        scope.launch {
            val chatProvider = chatProvider()
            val response = chatProvider.getConversation(conversationId = conversationId)
            if (response is KusResult.Success) {
                val data = response.getDataOrNull()
                val mergedTo = data?.mergedTo
                mergedTo?.let {
                    showSupport(conversationId = mergedTo)
                } ?: run {
                    showSupport(conversationId = conversationId)
                }
            }
            withContext(mainDispatcher) {
                onResponse.invoke(response)
            }
        }
    }

    /**
     * The article screen opens at once. The fetch below runs separately and affects only the
     * callback, not the screen.
     */
    fun openKbArticle(id: String, onResponse: (KusResult<KusKbArticle>) -> Unit) {
        showSupport(KusPreferredView.KB_ONLY, articleId = id)
        // The callback gets the article, or the failure to fetch it, on mainDispatcher.
        scope.launch {
            val response = core().kusKbProvider().getArticleById(id, KusLocalization.getKbLocale())
            withContext(mainDispatcher) { onResponse.invoke(response) }
        }
    }

    /**
     * The category screen opens at once, and the fetch below, in the current KB locale, only feeds
     * onResponse.
     */
    fun openKbCategory(id: String, onResponse: (KusResult<KusKbCategory>) -> Unit) {
        showSupport(KusPreferredView.KB_ONLY, categoryId = id)
        scope.launch {
            val response = core().kusKbProvider().fetchCategoryById(id, KusLocalization.getKbLocale())
            withContext(mainDispatcher) { onResponse.invoke(response) }
        }
    }

    /**
     * With a count of 3, this opens "new_3", stores onResponse under "new_3" and leaves the count
     * at 4. A given message becomes an initial message with AGENT direction, and the default no-op
     * callback is stored too.
     */
    fun openNewConversation(
        message: String? = null,
        onResponse: (KusResult<KusConversation>) -> Unit = {}
    ) {
        showSupport(
            conversationId = "new_$openNewConversationCount",
            defaultMessage = message?.let { KusInitialMessage(message, KusChatMessageDirection.AGENT) }
        )
        openNewConversationMap["new_$openNewConversationCount"] = onResponse
        openNewConversationCount++
    }

    suspend fun overrideAssistant(assistantId: String): KusResult<KusAssistant> {
        // The id is stored in dranebexOptions before the request and whatever its result, so later
        // reads of the options see it.
        dranebexOptions?.chatActiveAssistant = KusActiveAssistant.WithId(activeAssistantId = assistantId)
        return core().overrideAssistant(assistantId)
    }

    /**
     * The brand id is stored before the request and whatever its result, the same way
     * overrideAssistant stores the assistant.
     */
    suspend fun overrideBrand(brandId: String): KusResult<KusChatSetting> {
        dranebexOptions?.brandId = brandId
        return core().overrideBrand(brandId)
    }

    suspend fun overrideBusinessSchedule(scheduleId: String): KusResult<KusSchedule> {
        // The schedule id is written into the options before the core request and stays there even
        // if the request fails.
        dranebexOptions?.businessScheduleId = scheduleId
        return core().overrideBusinessSchedule(scheduleId)
    }

    /**
     * scope and mainDispatcher live in the companion, so this replaces them for every caller of
     * this class, not just one instance.
     */
    internal fun overrideDispatcherForTests(
        mockDispatcher: CoroutineDispatcher,
        mockScope: CoroutineScope
    ) {
        mainDispatcher = mockDispatcher
        scope = mockScope
    }

    /**
     * Gets the Firebase token asynchronously. A failure is only logged, and a success is
     * registered on scope with its result discarded, so the caller gets no result either way.
     */
    fun registerDevice() {
        KusLog.kusLogDebug("Registering device with Dranebex FCM")
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                KusLog.kusLogError("getInstanceId failed ${task.exception}")
            } else {
                scope.launch {
                    registerDeviceToken(task.result)
                }
            }
        }
    }

    suspend fun registerDeviceToken(token: String): KusResult<Boolean> {
        return core().kusPushRegistrationProvider().registerDeviceToken(token)
    }

    fun removeChatListener(listener: KusChatListener) {
        chatProvider().removeChatListener(listener)
    }

    /**
     * Uses the same "new_<n>" id and callback map as openNewConversation. It passes the caller's
     * initial message, describe attributes and title straight to showSupport, where a blank title
     * is dropped.
     */
    fun startNewConversation(
        initialMessage: KusInitialMessage? = null,
        describeAttributes: KusDescribeAttributes? = null,
        title: String? = null,
        onResponse: (KusResult<KusConversation>) -> Unit = {}
    ) {
        showSupport(
            conversationId = "new_$openNewConversationCount",
            defaultMessage = initialMessage,
            describeAttributes = describeAttributes,
            title = title
        )
        openNewConversationMap["new_$openNewConversationCount"] = onResponse
        openNewConversationCount++
    }

    /**
     * Callback form of the suspend describeConversation: the request runs on scope and its result,
     * success or failure, goes to onResponse on mainDispatcher.
     */
    fun describeConversation(
        conversationId: String,
        attributes: Map<String, Any>,
        onResponse: (KusResult<Boolean>) -> Unit
    ) {
        scope.launch {
            val chatProvider = chatProvider()
            val response =
                chatProvider.describeConversation(conversationId = conversationId, attributes = attributes)
            withContext(mainDispatcher) {
                onResponse.invoke(response)
            }
        }
    }

    /**
     * Runs the same provider call as the suspend describeCustomer and returns the result through
     * onResponse on mainDispatcher.
     */
    fun describeCustomer(
        attributes: KusCustomerDescribeAttributes,
        onResponse: (KusResult<Boolean>) -> Unit
    ) {
        scope.launch {
            val chatProvider = chatProvider()
            val response = chatProvider.describeCustomer(attributes)
            withContext(mainDispatcher) {
                onResponse.invoke(response)
            }
        }
    }

    /**
     * Checks chat availability in the background and passes the result to onResponse on
     * mainDispatcher.
     */
    fun isChatAvailable(onResponse: (KusResult<KusChatAvailability>) -> Unit) {
        scope.launch {
            val chatProvider = chatProvider()
            val response = chatProvider.isChatAvailable()
            withContext(mainDispatcher) {
                onResponse.invoke(response)
            }
        }
    }

    /**
     * The token goes to the same provider logIn as the suspend overload, and the identified
     * customer or the failure is returned on mainDispatcher.
     */
    fun logIn(jwtToken: String, onResponse: (KusResult<KusIdentifiedCustomer>) -> Unit) {
        scope.launch {
            val chatProvider = chatProvider()
            val response = chatProvider.logIn(jwtToken)
            withContext(mainDispatcher) {
                onResponse.invoke(response)
            }
        }
    }

    fun changeActiveAssistant(
        activeAssistant: KusActiveAssistant,
        onResponse: (KusResult<KusAssistant>) -> Unit
    ) {
        scope.launch {
            // Calls the private suspend overload, which records the assistant in dranebexOptions
            // before asking the core.
            val response = changeActiveAssistant(activeAssistant)
            withContext(mainDispatcher) {
                onResponse.invoke(response)
            }
        }
    }

    /**
     * Stores the requested assistant in the options before the core call, so the stored value
     * changes even when the change fails.
     */
    private suspend fun changeActiveAssistant(activeAssistant: KusActiveAssistant): KusResult<KusAssistant> {
        dranebexOptions?.chatActiveAssistant = activeAssistant
        return core().changeActiveAssistant(activeAssistant)
    }

    /**
     * The inner call has a single argument, so it resolves to the suspend overrideBrand, which
     * stores the brand id before requesting it.
     */
    fun overrideBrand(brandId: String, onResponse: (KusResult<KusChatSetting>) -> Unit) {
        scope.launch {
            val response = overrideBrand(brandId)
            withContext(mainDispatcher) {
                onResponse.invoke(response)
            }
        }
    }

    /**
     * Calls the one-argument suspend overload, so the schedule id is recorded in the options
     * before the result is delivered on mainDispatcher.
     */
    fun overrideBusinessSchedule(scheduleId: String, onResponse: (KusResult<KusSchedule>) -> Unit) {
        scope.launch {
            val response = overrideBusinessSchedule(scheduleId)
            withContext(mainDispatcher) {
                onResponse.invoke(response)
            }
        }
    }
}
