// Stand-in for J2V8's com.eclipsesource.v8.V8Value: see V8.java.
package com.eclipsesource.v8;

import org.mozilla.javascript.Scriptable;

/**
 * A Java handle on a JS value of a {@link V8} runtime. Rhino's objects are garbage collected, so releasing a handle
 * only marks it released (as {@link #isReleased()} reports); the JS value lives while JS or Java reaches it.
 */
public abstract class V8Value implements AutoCloseable {
    public static final int NULL = 0;
    public static final int INTEGER = 1;
    public static final int DOUBLE = 2;
    public static final int BOOLEAN = 3;
    public static final int STRING = 4;
    public static final int V8_ARRAY = 5;
    public static final int V8_OBJECT = 6;
    public static final int V8_FUNCTION = 7;
    public static final int UNDEFINED = 99;

    protected V8 v8;
    protected long objectHandle;
    protected boolean released;
    /** The JS value this handle stands for; null only for undefined. */
    Scriptable js;

    V8Value(V8 v8, Scriptable js) {
        this.v8 = v8;
        this.js = js;
        if (v8 != null) {
            objectHandle = v8.track(this);
        }
    }

    public V8 getRuntime() {
        return v8;
    }

    public long getHandle() {
        return objectHandle;
    }

    public boolean isUndefined() {
        return false;
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        if (!released) {
            released = true;
            if (v8 != null) {
                v8.untrack(this);
            }
        }
    }

    @Override
    public void close() {
        release();
    }

    /** A second handle on the same JS value. */
    public V8Value twin() {
        return v8.wrap(js);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof V8Value && ((V8Value) other).js == js;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(js);
    }

    @Override
    public String toString() {
        if (js == null) {
            return "undefined";
        }
        return v8.inContext(cx -> org.mozilla.javascript.ScriptRuntime.toString(js));
    }
}
