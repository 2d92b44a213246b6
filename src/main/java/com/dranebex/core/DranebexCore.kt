package com.dranebex.core

import android.app.Application
import android.content.Context
import android.util.Base64
import com.dranebex.core.exception.KusNotInitializedException
import com.dranebex.core.models.KusChatSetting
import com.dranebex.core.models.KusIdentifiedCustomer
import com.dranebex.core.models.KusResult
import com.dranebex.core.models.KusSchedule
import com.dranebex.core.models.chat.KusActiveAssistant
import com.dranebex.core.models.chat.KusAssistant
import com.dranebex.core.network.api.KusPublicTTApi
import com.dranebex.core.network.interceptors.KusHeadersInterceptor
import com.dranebex.core.network.services.KusPublicNetworkManager
import com.dranebex.core.providers.KusChatProvider
import com.dranebex.core.providers.KusChatProviderStandIn
import com.dranebex.core.providers.KusKbProvider
import com.dranebex.core.providers.KusKbProviderImpl
import com.dranebex.core.providers.KusPollerConfigProvider
import com.dranebex.core.providers.KusPollerConfigProviderImpl
import com.dranebex.core.providers.KusPushRegistrationProvider
import com.dranebex.core.repository.KusTrackingTokenRepository
import com.dranebex.core.repository.KusTrackingTokenRepositoryImpl
import com.dranebex.core.repository.kb.KusKbRepositoryImpl
import com.dranebex.core.utils.helpers.KusSharedPreferences
import com.dranebex.core.utils.log.KusLog
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.Locale
import okhttp3.OkHttpClient
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** What the host app sets up the chat core with. */
data class DranebexCoreOptions(
    val userLocale: Locale? = null,
    val brandId: String? = null,
    val businessScheduleId: String? = null,
    val activeAssistant: KusActiveAssistant? = null,
    val logLevel: Int = DEFAULT_LOG_LEVEL,
    val baseUrl: String = BASE_URL,
) {
    companion object {
        const val DEFAULT_LOG_LEVEL = 2

        /** Host of the chat and knowledge-base APIs, unless the options name another. */
        const val BASE_URL = "https://api.dranebex.com"
    }
}

/**
 * Core of the support chat: holds the organisation's settings and hands out the chat, knowledge-base,
 * polling and push providers. Only init() creates the instance.
 */
class DranebexCore private constructor(
    private val application: Application,
    private val apiKey: String,
    private var options: DranebexCoreOptions,
) {
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    private val pollerConfigProvider = KusPollerConfigProviderImpl()
    // The organisation's API key goes with every request, ahead of the headers interceptor so its retry keeps it.
    private val httpClientBuilder = OkHttpClient.Builder()
        .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $apiKey").build()) }
        .addInterceptor(KusHeadersInterceptor(options.userLocale, pollerConfigProvider))
    private val publicNetworkManager = KusPublicNetworkManager(httpClientBuilder, moshi, options.baseUrl, application)
    private val trackingTokenRepository: KusTrackingTokenRepository = KusTrackingTokenRepositoryImpl(
        Retrofit.Builder().baseUrl(options.baseUrl).client(httpClientBuilder.build())
            .addConverterFactory(MoshiConverterFactory.create(moshi)).build()
            .create(KusPublicTTApi::class.java),
        KusSharedPreferences(application),
    )
    private val chatProvider = KusChatProviderStandIn { trackingTokenRepository.updateTokenWithCustomer(it) }
    private val kbProvider =
        KusKbProviderImpl(KusKbRepositoryImpl(publicNetworkManager.kbService), options.brandId ?: DEFAULT_KB)

    fun getContext(): Context = application

    fun kusChatProvider(): KusChatProvider = chatProvider

    fun kusKbProvider(): KusKbProvider = kbProvider

    fun kusPollingConfigProvider(): KusPollerConfigProvider = pollerConfigProvider

    fun kusPushRegistrationProvider(): KusPushRegistrationProvider = chatProvider

    /** True once a customer is identified, and when an e-mail or id is given, it is that customer. */
    fun isLoggedIn(userEmail: String? = null, userId: String? = null): KusResult<Boolean> {
        val token = trackingTokenRepository.getToken()
        val identified = token != null && token.verified &&
            (userEmail == null || token.email == userEmail) &&
            (userId == null || token.externalId == userId)
        return KusResult.Success(identified)
    }

    fun logOut() {
        trackingTokenRepository.clear()
        chatProvider.reset()
    }

    suspend fun overrideAssistant(assistantId: String): KusResult<KusAssistant> =
        changeActiveAssistant(KusActiveAssistant.WithId(assistantId))

    suspend fun changeActiveAssistant(activeAssistant: KusActiveAssistant): KusResult<KusAssistant> {
        options = options.copy(activeAssistant = activeAssistant)
        val id = (activeAssistant as? KusActiveAssistant.WithId)?.activeAssistantId
        chatProvider.assistantId = id
        return KusResult.Success(KusAssistant(id ?: ""))
    }

    suspend fun overrideBrand(brandId: String): KusResult<KusChatSetting> {
        options = options.copy(brandId = brandId)
        kbProvider.knowledgeBaseId = brandId
        return chatProvider.getChatSettings()
    }

    suspend fun overrideBusinessSchedule(scheduleId: String): KusResult<KusSchedule> {
        options = options.copy(businessScheduleId = scheduleId)
        return KusResult.Success(KusSchedule(scheduleId))
    }

    companion object {
        private const val DEFAULT_KB = "default"

        @Volatile
        private var INSTANCE: DranebexCore? = null

        @Volatile
        private var logLevel = DranebexCoreOptions.DEFAULT_LOG_LEVEL

        fun getInstance(): DranebexCore =
            INSTANCE ?: throw KusNotInitializedException("DranebexCore is not initialized")

        fun logLevel(): Int = logLevel

        /** Web address of a knowledge base, from its subdomain. */
        fun kbBaseUrl(subdomain: String?): String = "https://$subdomain.kb.dranebex.com"

        fun init(application: Application, apiKey: String, options: DranebexCoreOptions?): KusResult<Boolean> {
            if (apiKey.isBlank()) {
                return KusResult.Error(IllegalArgumentException("The API key is empty"))
            }
            val coreOptions = options ?: DranebexCoreOptions()
            logLevel = coreOptions.logLevel
            INSTANCE = DranebexCore(application, apiKey, coreOptions)
            KusLog.kusLogDebug("DranebexCore initialized")
            return KusResult.Success(true)
        }

        /** Reads the customer's e-mail from the claims of a sign-in token (a JWT). */
        internal fun emailFromJwt(jwt: String): String? = try {
            val payload = String(Base64.decode(jwt.split(".")[1], Base64.URL_SAFE or Base64.NO_WRAP))
            JSONObject(payload).optString("email").takeIf { it.isNotBlank() }
        } catch (e: Exception) {
            null
        }

        internal fun identified(jwt: String, customerId: String): KusIdentifiedCustomer =
            KusIdentifiedCustomer(token = jwt, customerId = customerId, email = emailFromJwt(jwt), verified = true)
    }
}
