package com.dranebex.core.utils.helpers

import android.content.Context

/** Stores the customer's tracking token between runs. */
internal class KusSharedPreferences(context: Context) {
    private val prefs = context.getSharedPreferences("kus_shared_preferences", Context.MODE_PRIVATE)

    fun getTrackingToken(): String? = prefs.getString(TRACKING_TOKEN, null)

    fun setTrackingToken(token: String) = prefs.edit().putString(TRACKING_TOKEN, token).apply()

    fun getTokenVerified(): Boolean? =
        if (prefs.contains(TOKEN_VERIFIED)) prefs.getBoolean(TOKEN_VERIFIED, false) else null

    fun setTokenVerified(verified: Boolean) = prefs.edit().putBoolean(TOKEN_VERIFIED, verified).apply()

    fun reset() = prefs.edit().clear().apply()

    private companion object {
        const val TRACKING_TOKEN = "tracking_token"
        const val TOKEN_VERIFIED = "token_verified"
    }
}
