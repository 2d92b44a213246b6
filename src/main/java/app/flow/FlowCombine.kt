package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce

// Combines three flows and debounces the result by 3 ms.
fun <T1, T2, T3, R> combineThree(
    flow: Flow<T1>,
    flow2: Flow<T2>,
    flow3: Flow<T3>,
    transform: suspend (T1, T2, T3) -> R
): Flow<R> {
    // Nothing emits until all three flows have emitted once; updates arriving within 3 ms collapse
    // to the latest.
    return combine(flow, flow2, flow3, transform).debounce(3)
}

// Combines two flows and debounces the result by 3 ms.
fun <T1, T2, R> combineTwo(flow: Flow<T1>, flow2: Flow<T2>, transform: suspend (t1: T1, t2: T2) -> R): Flow<R> {
    // The same holds for two flows.
    return combine(flow, flow2, transform).debounce(3)
}
