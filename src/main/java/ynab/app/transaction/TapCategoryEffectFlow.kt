/*
 * Narrows an Action flow to TapCategory items by wrapping each downstream collector in the
 * matching filter, and each collect call starts its own upstream collection.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TapCategoryEffectFlow(private val upstream : Flow<Action>) : Flow<Action>{
    override suspend fun collect(collector: FlowCollector<Action>) {
        upstream.collect(TapCategoryEffectCollector(collector))
    }
}
