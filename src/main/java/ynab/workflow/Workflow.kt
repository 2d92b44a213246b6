package ynab.workflow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * A workflow holds a single view state and reduces dispatched actions into new states.
 *
 * Reducers are kept **pure**: side effects are split out from the reducer entirely and can only
 * turn actions into further actions, so all inputs and outputs pass through the reducer itself.
 */
abstract class Workflow<ActionT, ViewStateT : Any>(private val initialState: ViewStateT) {

    /**
     * Holds the workflow's whole state
     */
    private val mutableState = MutableStateFlow(initialState)

    /**
     * A [StateFlow] representing the workflow's whole state. There can only be one state per workflow.
     */
    val state = mutableState as StateFlow<ViewStateT>

    /**
     * The current state's value.
     */
    val currentState: ViewStateT
        get() = mutableState.value

    /**
     * With replay 0, an action emitted while nothing collects is dropped. Once 64 actions are
     * buffered, dispatch suspends until the slowest collector catches up.
     */
    private val actions = MutableSharedFlow<ActionT>(
        replay = 0,
        extraBufferCapacity = 64
    )

    /**
     * Sends an action to this workflow, which will use the reducer to calculate the new state
     */
    suspend fun dispatch(action: ActionT) {
        actions.emit(action)
    }

    /**
     * Connects the side effects and the reducer on the provided coroutine scope.
     */
    fun connect(scope: CoroutineScope) {
        // Subscriptions start only when the launched coroutines run, so an action dispatched
        // before then reaches neither side effects nor the reducer.
        connectSideEffects(actions, scope)
        // scan emits initialState first, so state returns to it whenever the reducer connects.
        connectReducer(actions, initialState = initialState, scope)
    }

    /**
     * A subclass hook, invoked when the owning [WorkflowViewModel] is cleared.
     */
    open fun onStart() {}

    /**
     * Combines the current state with an action and returns the new state.
     */
    protected abstract fun reduce(state: ViewStateT, action: ActionT): ViewStateT

    /**
     * Side effects that turn incoming actions into further actions, which are dispatched back
     * into this workflow
     */
    open val sideEffects: List<SideEffect> = emptyList()

    inner class SideEffect(val effect: (Flow<ActionT>) -> Flow<ActionT>)

    /** A side effect that sees only the actions of type [A] and turns that flow into further actions. */
    protected inline fun <reified A : ActionT> sideEffect(
        noinline effect: (Flow<A>) -> Flow<ActionT>
    ): SideEffect = SideEffect { actions -> effect(actions.filterIsInstance<A>()) }

    /** A side effect that maps each action of type [A], with the state current when it arrives, to a further action. */
    protected inline fun <reified A : ActionT> sideEffectWithState(
        noinline effect: suspend (A, ViewStateT) -> ActionT
    ): SideEffect = SideEffect { actions -> actions.filterIsInstance<A>().map { effect(it, currentState) } }

    private fun connectReducer(
        actions: Flow<ActionT>,
        initialState: ViewStateT,
        scope: CoroutineScope
    ) {
        scope.launch {
            actions
                .onEach { Timber.i("Workflow action: $it") }
                .scan(initialState) { state, action -> reduce(state, action) }
                .onEach { Timber.i("Workflow state: $it") }
                .collect(mutableState)
        }
    }

    private fun connectSideEffects(
        actions: MutableSharedFlow<ActionT>,
        scope: CoroutineScope
    ) {
        sideEffects.forEach { sideEffect ->
            scope.launch {
                // Emitted actions return to every side effect, including this one, as well as the
                // reducer. An effect that reacts to its own output loops.
                sideEffect.effect(actions)
                    .collect(actions)
            }
        }
    }
}
