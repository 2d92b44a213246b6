// Stand-in for J2V8's com.eclipsesource.v8.V8Object: see V8.java.
package com.eclipsesource.v8;

import java.util.ArrayList;
import java.util.List;

import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/** A handle on a JS object: typed property reads, writes, calls and Java functions. */
public class V8Object extends V8Value {

    /** A new, empty JS object. */
    public V8Object(V8 v8) {
        this(v8, v8.newObject());
    }

    V8Object(V8 v8, Scriptable js) {
        super(v8, js);
    }

    public boolean contains(String key) {
        return v8.inContext(cx -> ScriptableObject.hasProperty(js, key));
    }

    public String[] getKeys() {
        return v8.inContext(cx -> {
            List<String> keys = new ArrayList<>();
            for (Object id : js.getIds()) {
                keys.add(String.valueOf(id));
            }
            return keys.toArray(new String[0]);
        });
    }

    public Object get(String key) {
        return v8.inContext(cx -> v8.toJava(ScriptableObject.getProperty(js, key)));
    }

    public int getType(String key) {
        return V8.typeOf(get(key));
    }

    public int getInteger(String key) {
        return V8.asInteger(get(key), key);
    }

    public double getDouble(String key) {
        return V8.asDouble(get(key), key);
    }

    public boolean getBoolean(String key) {
        return V8.asBoolean(get(key), key);
    }

    public String getString(String key) {
        return V8.asString(get(key), key);
    }

    public V8Object getObject(String key) {
        return V8.asObject(get(key), key);
    }

    public V8Array getArray(String key) {
        return V8.asArray(get(key), key);
    }

    private V8Object put(String key, Object javaValue) {
        v8.inContext(cx -> {
            ScriptableObject.putProperty(js, key, v8.toJs(javaValue));
            return null;
        });
        return this;
    }

    public V8Object add(String key, int value) {
        return put(key, value);
    }

    public V8Object add(String key, long value) {
        return put(key, (double) value);
    }

    public V8Object add(String key, double value) {
        return put(key, value);
    }

    public V8Object add(String key, boolean value) {
        return put(key, value);
    }

    public V8Object add(String key, String value) {
        return put(key, value);
    }

    public V8Object add(String key, V8Value value) {
        return put(key, value);
    }

    public V8Object addNull(String key) {
        return put(key, null);
    }

    public V8Object registerJavaMethod(JavaCallback callback, String jsFunctionName) {
        v8.registerCallback(callback, getHandle(), jsFunctionName);
        return this;
    }

    public V8Object registerJavaMethod(JavaVoidCallback callback, String jsFunctionName) {
        v8.registerVoidCallback(callback, getHandle(), jsFunctionName);
        return this;
    }

    /** Calls the function stored under {@code name} with this object as {@code this}. */
    public Object executeFunction(String name, V8Array parameters) {
        return v8.inContext(cx -> {
            Object fn = ScriptableObject.getProperty(js, name);
            if (!(fn instanceof Callable)) {
                throw new V8ScriptException("", 0, "TypeError: " + name + " is not a function", "", null);
            }
            Object[] args = parameters == null || parameters.js == null ? new Object[0] : v8.arrayArgs(parameters);
            return v8.toJava(((Callable) fn).call(cx, v8.scope(), js, args));
        });
    }

    /** Calls a function with Java arguments (null, numbers, booleans, strings and handles). */
    public Object executeJSFunction(String name, Object... parameters) {
        V8Array args = new V8Array(v8);
        if (parameters != null) {
            for (Object parameter : parameters) {
                args.push(parameter);
            }
        }
        try {
            return executeFunction(name, args);
        } finally {
            args.release();
        }
    }

    public V8Object executeObjectFunction(String name, V8Array parameters) {
        return V8.asObject(executeFunction(name, parameters), name);
    }

    public V8Array executeArrayFunction(String name, V8Array parameters) {
        Object result = executeFunction(name, parameters);
        if (result instanceof V8Array) {
            return (V8Array) result;
        }
        throw new V8ResultUndefined(name + " did not return an array");
    }

    public String executeStringFunction(String name, V8Array parameters) {
        return V8.asString(executeFunction(name, parameters), name);
    }

    public int executeIntegerFunction(String name, V8Array parameters) {
        return V8.asInteger(executeFunction(name, parameters), name);
    }

    public double executeDoubleFunction(String name, V8Array parameters) {
        return V8.asDouble(executeFunction(name, parameters), name);
    }

    public boolean executeBooleanFunction(String name, V8Array parameters) {
        return V8.asBoolean(executeFunction(name, parameters), name);
    }

    public void executeVoidFunction(String name, V8Array parameters) {
        executeFunction(name, parameters);
    }

    @Override
    public V8Object twin() {
        return (V8Object) super.twin();
    }

    /** JS undefined where an object was asked for. */
    public static class Undefined extends V8Object {
        Undefined() {
            super(null, null);
        }

        @Override
        public boolean isUndefined() {
            return true;
        }

        @Override
        public Undefined twin() {
            return this;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Undefined;
        }

        @Override
        public int hashCode() {
            return 919;
        }

        @Override
        public Object get(String key) {
            throw new UnsupportedOperationException("undefined has no property " + key);
        }
    }
}
