package ynab.sharedlibrary.v8

import kotlinx.coroutines.flow.Flow

/**
 * The internal constructor means only this module can create one; other modules can only collect
 * flow.
 */
class SharedLibraryEventFlow internal constructor(flow: Flow<out SharedLibraryEvent>) {
    /**
     Subscribe to this to receive shared library events.
     */
    val flow: Flow<SharedLibraryEvent> = flow
}
