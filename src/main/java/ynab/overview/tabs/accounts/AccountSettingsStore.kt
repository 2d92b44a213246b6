/*
 * Stores, for each account key, whether its pending and scheduled groups are collapsed, kept as
 * one JSON map in private SharedPreferences under "collapsedGroups". getCollapseState decodes the
 * whole map and falls back to DEFAULT for a missing account or flag. setCollapseState reloads the
 * map, replaces one account's entry, re-encodes it and writes it. collapseStateFlow emits the
 * current state, then emits again after each later change to that key while it is collected.
 */
package ynab.overview.tabs.accounts

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOf

class AccountSettingsStore(private val gson: Gson, context: Context) {
    data class CollapseState(val isPendingCollapsed: Boolean, val isScheduledCollapsed: Boolean) {
        override fun toString(): String {
            return "CollapseState(isPendingCollapsed=$isPendingCollapsed, isScheduledCollapsed=$isScheduledCollapsed)"
        }

        companion object {
            val DEFAULT = CollapseState(false, false)
        }
    }

    /**
     * Generic map type of account key to flag-name/Boolean map, passed to Gson for both decoding
     * and encoding so the nested type parameters are known.
     */
    private val collapsedGroupsType = CollapseStateTypeToken().getType()
    private val prefsName = "ynab.account_settings"
    private val prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    private class CollapseStateTypeToken : TypeToken<MutableMap<String, MutableMap<String, Boolean>>>()

    /**
     * With nothing stored yet this yields an empty mutable map, so the first write creates the
     * map.
     */
    private fun loadCollapsedGroups() = prefs.getString("collapsedGroups", null)?.let {
        gson.fromJson<MutableMap<String, Map<String, Boolean>>>(it, collapsedGroupsType)!!
    } ?: mutableMapOf()

    fun collapseStateFlow(accountIdOrKey: String?): Flow<CollapseState> {
        // A null key gives a flow that emits DEFAULT once and registers no listener.
        return if (accountIdOrKey != null) callbackFlow {
            val listener =
                SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
                    if (key == "collapsedGroups") {
                        // Each change re-reads and decodes the whole stored map rather than using
                        // a cached copy.
                        trySend(getCollapseState(accountIdOrKey))
                    }
                }
            // Emit the current state before listening for changes
            listener.onSharedPreferenceChanged(prefs, "collapsedGroups")
            // Registration stays active until the collector cancels, when awaitClose removes the
            // listener.
            prefs.registerOnSharedPreferenceChangeListener(listener)
            awaitClose {
                prefs.unregisterOnSharedPreferenceChangeListener(listener)
            }
        } else flowOf(CollapseState.DEFAULT)
    }

    fun getCollapseState(accountIdOrKey: String): CollapseState {
        // E.g. stored {"a":{"pending_collapse_state":true}} gives (true, false) for "a" and
        // (false, false) for any other key.
        val stored = loadCollapsedGroups()[accountIdOrKey]
        return CollapseState(
            stored?.get("pending_collapse_state") ?: CollapseState.DEFAULT.isPendingCollapsed,
            stored?.get("scheduled_collapse_state") ?: CollapseState.DEFAULT.isScheduledCollapsed
        )
    }

    fun setCollapseState(accountIdOrKey: String, isPendingCollapsed: Boolean, isScheduledCollapsed: Boolean) {
        val collapseState = getCollapseState(accountIdOrKey).let {
            it.copy(isPendingCollapsed = isPendingCollapsed, isScheduledCollapsed = isScheduledCollapsed)
        }
        // The full map is reloaded so other accounts' entries survive; only this key's entry is
        // overwritten.
        val compact = loadCollapsedGroups().apply {
            this[accountIdOrKey] = mapOf(
                "pending_collapse_state" to collapseState.isPendingCollapsed,
                "scheduled_collapse_state" to collapseState.isScheduledCollapsed
            )
        }
        val str = gson.toJson(compact, collapsedGroupsType)
        // apply() writes asynchronously; changing "collapsedGroups" triggers any listeners
        // registered by collapseStateFlow.
        prefs.edit().putString("collapsedGroups", str).apply()
    }

    /**
     * Removes every key in this preferences file, not only the collapse map.
     */
    fun clear() {
        prefs.edit().clear().apply()
    }
}
