/*
 * Fetches the current customer from the chat API on an injectable dispatcher, which defaults to
 * IO, and returns the outcome as a KusResult instead of throwing.
 */
package com.dranebex.core.repository

import com.dranebex.core.models.KusResult
import com.dranebex.core.models.chat.KusCurrentCustomer
import com.dranebex.core.network.api.KusClientChatApi
import com.dranebex.core.utils.log.KusLog
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class KusCurrentUserRepositoryImpl(
    private val service: KusClientChatApi,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : KusCurrentUserRepository {
    override suspend fun getCurrentCustomer(): KusResult<KusCurrentCustomer> =
        withContext(ioDispatcher) {
            @Suppress("TooGenericExceptionCaught")
            try {
                KusResult.Success(service.getCurrentCustomer())
            } catch (e: Exception) {
                KusLog.kusLogError("Exception while fetching Current User", e)
                KusResult.Error(e)
            }
        }
}
