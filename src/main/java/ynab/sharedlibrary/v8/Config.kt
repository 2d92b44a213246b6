package ynab.sharedlibrary.v8

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher

sealed interface Config {
    /** Standard runtime configuration. */
    object DEFAULT : Config {
        /**
         * The executor has a single thread, so everything sent to this dispatcher runs one task at
         * a time, in order. Its thread is a JsThread created with DEFAULT.
         */
        private val executor: ScheduledExecutorService = createExecutor(DEFAULT)
        override val inMemory = false
        override val verboseSqlLogging = false
        override var dispatcher: CoroutineDispatcher = executor.asCoroutineDispatcher()
        override var scope: CoroutineScope = CoroutineScope(
            SupervisorJob() + dispatcher)
        /**
         * Only overrideDispatchers can change this, so it is always swapped together with
         * dispatcher.
         */
        var io: CoroutineDispatcher = Dispatchers.IO
            private set

        /** Overrides the JS and IO dispatchers and rebuilds the scope on the JS one. */
        fun overrideDispatchers(js: CoroutineDispatcher, io: CoroutineDispatcher) {
            dispatcher = js
            this.io = io
            // The scope is rebuilt because the old one is bound to the previous dispatcher. Work
            // launched in it afterwards would otherwise still run there.
            scope = CoroutineScope(
                SupervisorJob() + js)
        }
    }

    /** Standard testing configuration. */
    object TEST : Config {
        override var dispatcher: CoroutineDispatcher = Dispatchers.Unconfined
        override var scope: CoroutineScope = CoroutineScope(
            SupervisorJob() + dispatcher)
        override val inMemory = true
        override val verboseSqlLogging = true
    }

    /** NOTE that all work should be executed on this dispatcher or a child of this dispatcher.
     * This ensures that work is performed on the JS thread.
     */
    var dispatcher: CoroutineDispatcher
    var scope: CoroutineScope

    val inMemory: Boolean
    val verboseSqlLogging: Boolean
}

/**
 * One thread means calls into the JS runtime never overlap.
 */
private fun createExecutor(config: Config): ScheduledExecutorService {
    return Executors.newSingleThreadScheduledExecutor { JsThread(it, config) }
}
