package com.github.michaelbull.result.coroutines

// Stand-in for kotlin-result-coroutines' coroutineBinding (that module is not served). The app keeps its own copy of
// kotlin-result's Result as app.result.Result2, so the binding works on that type: bind() gives an Ok's value and
// ends the block with the first Err.

import app.result.Err
import app.result.Ok
import app.result.Result2

interface CoroutineBindingScope<E> {
    suspend fun <V> Result2<V, E>.bind(): V
}

private class BindException(val error: Any?) : RuntimeException(null, null, false, false)

suspend fun <V, E> coroutineBinding(block: suspend CoroutineBindingScope<E>.() -> V): Result2<V, E> {
    val scope = object : CoroutineBindingScope<E> {
        override suspend fun <V> Result2<V, E>.bind(): V = when (this) {
            is Ok -> value
            is Err -> throw BindException(error)
        }
    }
    return try {
        Ok(scope.block())
    } catch (e: BindException) {
        @Suppress("UNCHECKED_CAST")
        Err(e.error as E)
    }
}
