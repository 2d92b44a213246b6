package com.dranebex.core.repository

import com.dranebex.core.models.KusIdentifiedCustomer
import com.dranebex.core.models.KusTrackingToken
import kotlinx.coroutines.flow.StateFlow

/**
 * Keeps one current tracking token, held in memory and in persistent storage. getToken loads it
 * from storage on first read. Saving, updating and clearing replace the in-memory value that
 * observeTrackingToken publishes.
 */
internal interface KusTrackingTokenRepository {
    /**
     * Returns the current tracking token, loading it from persistent storage if it is not in
     * memory yet. Returns null if there is none.
     */
    fun getToken(): KusTrackingToken?

    /**
     * This call suspends until the return of the customer ID has come back. It may initiate a
     * network call.
     */
    suspend fun getCustomerId(): String?

    /**
     * Save the given tracking token in persistent storage
     */
    fun saveTrackingToken(tt: KusTrackingToken)

    /**
     * Updates the customer id of the current tracking token.
     */
    fun setCustomerId(customerId: String)

    /**
     * Fetches a tracking token from the server and saves it. Returns null if fetching fails.
     */
    suspend fun fetchAndSaveTrackingToken(): KusTrackingToken?

    /**
     * Removes all data associated with the currently initialized tracking token.
     */
    fun clear()

    /**
     * This function will save to persistent storage the given customer but it won't
     * do a network call to fetch the verified token.
     */
    fun updateTokenWithCustomer(customer: KusIdentifiedCustomer)

    /**
     * Returns a state flow of the current tracking token.
     */
    fun observeTrackingToken(): StateFlow<KusTrackingToken?>
}
