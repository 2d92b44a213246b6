// Stand-in for the J2V8 debugger's V8Messenger (com.alexii:j2v8-debugger, served only by JitPack and built on the
// native J2V8): a DevTools protocol channel to a runtime. No DevTools frontend runs here, so it keeps the messages
// it is given, in order, for SplitData's attached executor. The app's only caller (V8SharedLibrary.addDebugDevTools)
// is never called.
package com.alexii.j2v8debugger

import com.eclipsesource.v8.V8
import org.json.JSONObject

class V8Messenger(val v8: V8) {
    val messages = mutableListOf<Pair<String, JSONObject?>>()

    /** Sends the protocol method [method] with [params]. */
    fun j(method: String, params: JSONObject? = null) {
        messages += method to params
    }
}
