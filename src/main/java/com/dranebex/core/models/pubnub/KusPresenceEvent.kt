/*
 * Pairs the two presence states with their lowercase text titles.
 */
package com.dranebex.core.models.pubnub

enum class KusPresenceEvent(val title: String) {
    ONLINE("online"),
    OFFLINE("offline")
}
