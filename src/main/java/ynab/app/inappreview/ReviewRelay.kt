/*
 * Hands review requests to a collector of reviewFlow through a conflated channel, so requests sent
 * before collection merge into one pending signal.
 */
package ynab.app.inappreview

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class ReviewRelay {
    private val reviewChannel = Channel<Unit>(Channel.CONFLATED)
    val reviewFlow: Flow<Unit> = reviewChannel.receiveAsFlow()

    fun requestReview() {
        reviewChannel.trySend(Unit)
    }
}
