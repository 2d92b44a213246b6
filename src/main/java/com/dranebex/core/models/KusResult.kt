package com.dranebex.core.models

/**
 * Outcome of a call into the chat SDK: Success carries the data, Error the exception, Loading
 * marks a request still running.
 */
sealed class KusResult<out T> {
    data class Success<out T>(val data: T) : KusResult<T>()
    data class Error(val exception: Exception) : KusResult<Nothing>()
    object Loading : KusResult<Nothing>()

    val dataOrNull: T?
        get() = (this as? Success)?.data

    @JvmName("takeDataOrNull")
    fun getDataOrNull(): T? = dataOrNull
}
