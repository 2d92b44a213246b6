/*
 * Holds the tracking token in a StateFlow backed by shared preferences, which persist only the
 * token string and its verified flag. getToken lazily restores memory from preferences;
 * fetchAndSaveTrackingToken refreshes through the API and writes via saveTrackingToken, which
 * updates both stores. getCustomerId may trigger that refresh when the cached token lacks a
 * customer id.
 */
package com.dranebex.core.repository

import com.dranebex.core.models.KusIdentifiedCustomer
import com.dranebex.core.models.KusTrackingToken
import com.dranebex.core.network.api.KusPublicTTApi
import com.dranebex.core.utils.helpers.KusSharedPreferences
import com.dranebex.core.utils.log.KusLog
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

internal class KusTrackingTokenRepositoryImpl(
    private val ttChatApi: KusPublicTTApi,
    private val sharedPreferences: KusSharedPreferences,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : KusTrackingTokenRepository {
    /**
     * Stays null until getToken restores from preferences or a save happens, and observers of
     * observeTrackingToken see every reassignment.
     */
    private val _currentToken = MutableStateFlow<KusTrackingToken?>(null)
    private val currentToken: StateFlow<KusTrackingToken?> = _currentToken

    override fun getToken(): KusTrackingToken? {
        if (_currentToken.value == null) {
            sharedPreferences.getTrackingToken()?.let { token ->
                KusLog.kusLogDebug("Returning from Shared pref Tracking token")
                // Only the token and the verified flag persist, so a restored token has no
                // customer id or other fields, and an unset verified flag reads as false.
                _currentToken.value =
                    KusTrackingToken(
                        verified = sharedPreferences.getTokenVerified() ?: false,
                        token = token,
                        newTokenAcquired = true,
                    )
            }
        }
        return _currentToken.value
    }

    override suspend fun getCustomerId(): String? {
        val token = getToken() ?: return null
        return if (token.customerId != null) {
            token.customerId
        } else {
            // A cached token without a customer id triggers a network refresh, and if that refresh
            // fails the result is null.
            fetchAndSaveTrackingToken()?.customerId
        }
    }

    override fun saveTrackingToken(tt: KusTrackingToken) {
        sharedPreferences.setTrackingToken(tt.token)
        sharedPreferences.setTokenVerified(tt.verified)
        _currentToken.value = tt
    }

    override suspend fun fetchAndSaveTrackingToken(): KusTrackingToken? =
        withContext(ioDispatcher) {
            @Suppress("TooGenericExceptionCaught")
            try {
                KusLog.kusLogDebug("Fetching Tracking Token from server")
                val baseToken = getToken()?.token ?: ""
                val newToken = ttChatApi.refreshTrackingToken(baseToken)
                KusLog.kusLogDebug("Is new TT token equal to old? = ${baseToken == newToken.token}")
                saveTrackingToken(newToken)
                newToken
            } catch (e: Exception) {
                KusLog.kusLogError("Exception while fetching Tracking Token", e)
                null
            }
        }

    override fun setCustomerId(customerId: String) {
        // Changes the field on the held token object without reassigning the flow value, and only
        // in memory; with no token loaded it does nothing.
        _currentToken.value?.customerId = customerId
    }

    override fun updateTokenWithCustomer(customer: KusIdentifiedCustomer) {
        // The customer's token takes precedence, otherwise the current token is reused, and if
        // neither is non-blank nothing is saved.
        val newToken = customer.token ?: _currentToken.value?.token
        if (newToken.isNullOrBlank()) {
            KusLog.kusLogDebug("Ignoring call to updateTokenWithCustomer because no new token provided.")
            return
        }
        // Builds a fresh token from the customer's fields while keeping the current token's id.
        saveTrackingToken(
            KusTrackingToken(
                _currentToken.value?.id,
                null,
                customerId = customer.customerId,
                trackingId = customer.trackingId,
                email = customer.email,
                externalId = customer.externalId,
                token = newToken,
                verified = customer.verified,
            ),
        )
    }

    override fun clear() {
        sharedPreferences.reset()
        // Memory is cleared too, so observers see null.
        _currentToken.value = null
    }

    override fun observeTrackingToken(): StateFlow<KusTrackingToken?> = currentToken
}
