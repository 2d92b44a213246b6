// Stand-in for J2V8's com.eclipsesource.v8.V8Array: see V8.java.
package com.eclipsesource.v8;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/** A handle on a JS array. */
public class V8Array extends V8Object {

    /** A new, empty JS array. */
    public V8Array(V8 v8) {
        this(v8, v8.newArray());
    }

    V8Array(V8 v8, Scriptable js) {
        super(v8, js);
    }

    public int length() {
        return v8.inContext(cx -> (int) org.mozilla.javascript.ScriptRuntime.toUint32(ScriptableObject.getProperty(js, "length")));
    }

    public Object get(int index) {
        return v8.inContext(cx -> v8.toJava(ScriptableObject.getProperty(js, index)));
    }

    public int getType(int index) {
        return V8.typeOf(get(index));
    }

    public int getInteger(int index) {
        return V8.asInteger(get(index), "[" + index + "]");
    }

    public double getDouble(int index) {
        return V8.asDouble(get(index), "[" + index + "]");
    }

    public boolean getBoolean(int index) {
        return V8.asBoolean(get(index), "[" + index + "]");
    }

    public String getString(int index) {
        return V8.asString(get(index), "[" + index + "]");
    }

    public V8Object getObject(int index) {
        return V8.asObject(get(index), "[" + index + "]");
    }

    public V8Array getArray(int index) {
        return V8.asArray(get(index), "[" + index + "]");
    }

    /** The strings at {@code index} .. {@code index + length - 1}. */
    public String[] getStrings(int index, int length) {
        String[] result = new String[length];
        for (int i = 0; i < length; i++) {
            result[i] = getString(index + i);
        }
        return result;
    }

    /** Appends any Java value that {@link V8#toJs} takes. */
    public V8Array push(Object value) {
        v8.inContext(cx -> {
            ScriptableObject.putProperty(js, length(), v8.toJs(value));
            return null;
        });
        return this;
    }

    public V8Array push(int value) {
        return push((Object) value);
    }

    public V8Array push(double value) {
        return push((Object) value);
    }

    public V8Array push(boolean value) {
        return push((Object) value);
    }

    public V8Array push(String value) {
        return push((Object) value);
    }

    public V8Array push(V8Value value) {
        return push((Object) value);
    }

    public V8Array pushNull() {
        return push((Object) null);
    }

    @Override
    public V8Array twin() {
        return (V8Array) super.twin();
    }

    /** JS undefined where an array was asked for. */
    public static class Undefined extends V8Array {
        Undefined() {
            super(null, (Scriptable) null);
        }

        @Override
        public boolean isUndefined() {
            return true;
        }

        @Override
        public int length() {
            throw new UnsupportedOperationException("undefined has no length");
        }

        @Override
        public Undefined twin() {
            return this;
        }
    }
}
