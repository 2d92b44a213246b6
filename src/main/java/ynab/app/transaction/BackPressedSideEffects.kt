/*
 * Maps an action flow to BackPressedSideEffectMapFlow over only its BackPressed actions; building
 * it starts no collection.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow

class BackPressedSideEffects : (Flow<Any?>) -> Flow<Any?> {
    override fun invoke(actions: Flow<Any?>): Flow<Any?> {
        return BackPressedSideEffectMapFlow(BackPressedSideEffectFlow(actions))
    }
}
