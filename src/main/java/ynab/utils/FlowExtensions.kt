package ynab.utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// Pairs each value with the one before it; the first value is paired with null.
fun <T> Flow<T>.withLast(): Flow<Pair<T?, T>> = flow {
    var last: T? = null
    collect { value ->
        emit(last to value)
        last = value
    }
}
