package com.dranebex.ui.activities

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.dranebex.core.models.pubnub.KusPresenceEvent
import com.dranebex.core.providers.KusChatProvider

/**
 * Registered in onCreate, so every start/stop of the activity sends one ONLINE and one OFFLINE
 * presence event to the chat provider.
 */
internal class KusActivityDetector(val chatProvider: KusChatProvider) : LifecycleObserver {
    //it will be called when the observed lifecycle is stopped
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun offlineDetector() {
        chatProvider.sendPresenceActivity(KusPresenceEvent.OFFLINE)
    }

    //it will be called when the observed lifecycle is started
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onlineDetector() {
        chatProvider.sendPresenceActivity(KusPresenceEvent.ONLINE)
    }
}
