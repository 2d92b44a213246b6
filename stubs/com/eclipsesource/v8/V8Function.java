// Stand-in for J2V8's com.eclipsesource.v8.V8Function: see V8.java.
package com.eclipsesource.v8;

import org.mozilla.javascript.Function;

/** A handle on a JS function. */
public class V8Function extends V8Object {

    V8Function(V8 v8, Function js) {
        super(v8, js);
    }

    /** Calls the function; a null receiver means the global object. */
    public Object call(V8Object receiver, V8Array parameters) {
        return v8.inContext(cx -> {
            Object[] args = parameters == null || parameters.js == null ? new Object[0] : v8.arrayArgs(parameters);
            org.mozilla.javascript.Scriptable self = receiver == null || receiver.js == null ? v8.scope() : receiver.js;
            return v8.toJava(((Function) js).call(cx, v8.scope(), self, args));
        });
    }

    @Override
    public V8Function twin() {
        return (V8Function) super.twin();
    }
}
