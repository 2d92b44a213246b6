/*
 * Gives the debugger script sources from a fixed map keyed by script id.
 */
package ynab.sharedlibrary.v8

import debugger.ScriptSourceProvider

internal class ScriptsProvider internal constructor(private val map: Map<String, String>) : ScriptSourceProvider {
    override val allScriptIds: Collection<String> get() = map.keys
    /**
     * An id that is not in the map makes this throw NullPointerException.
     */
    override fun getSource(scriptId: String): String = map[scriptId]!!
}
