package ynab.sharedlibrary.v8

import G2.o_2

internal class ScriptsProvider internal constructor(private val map: Map<String, String>) : o_2 {
    override fun getAllScriptIds(): Collection<String> = map.keys
    /**
     * Throws NullPointerException when scriptId is not a key of the map.
     */
    override fun getSource(scriptId: String): String = map[scriptId]!!
}
