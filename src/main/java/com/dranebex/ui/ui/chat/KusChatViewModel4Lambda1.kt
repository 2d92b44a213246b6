/*
 * Unwraps a success result's list and passes it to the view model's UI conversion.
 */
package com.dranebex.ui.ui.chat

import com.dranebex.core.models.KusResult

private class KusChatViewModel4Lambda1(
    private val model: KusChatViewModel,
    private val result: KusResult<List<Any>>
) {
    suspend operator fun invoke() {
        // Any result other than Success makes this cast throw.
        val chatResponse = (result as KusResult.Success).data
        model.convertChatResponseToUIModel(chatResponse)
    }
}
