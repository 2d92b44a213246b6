// Stand-in for J2V8 (com.eclipsesource.v8): J2V8 ships only Android natives, which do not load on a JVM. This runtime
// hands each call on to Mozilla Rhino (org.mozilla:rhino, pure Java, ES6 language level, interpreted), keeping J2V8's
// calling conventions: handles for objects, arrays and functions; Integer for whole numbers that fit an int, else
// Double; V8Object.Undefined for undefined; typed getters that throw V8ResultUndefined; Java callbacks as functions;
// pending promise jobs run when the outermost call into the runtime returns, as V8 does.
package com.eclipsesource.v8;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.eclipsesource.v8.utils.MemoryManager;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.StackStyle;
import org.mozilla.javascript.Wrapper;
import org.mozilla.javascript.WrappedException;

/** A JS runtime; the handle on its global object. */
public class V8 extends V8Object {
    private static final V8Object.Undefined UNDEFINED_VALUE = new V8Object.Undefined();

    private static final ContextFactory FACTORY = new ContextFactory() {
        @Override
        protected Context makeContext() {
            Context cx = super.makeContext();
            cx.setLanguageVersion(Context.VERSION_ES6);
            cx.setOptimizationLevel(-1);
            return cx;
        }
    };

    static {
        RhinoException.setStackStyle(StackStyle.V8);
    }

    /** A piece of work run with a Rhino context entered on this thread. */
    interface Body<T> {
        T run(Context cx);
    }

    private final V8Locker locker;
    private final Map<Long, WeakReference<V8Value>> handles = new HashMap<>();
    private final Map<Long, JavaFunction> methods = new HashMap<>();
    private final List<V8Value> resources = new ArrayList<>();
    private final List<MemoryManager> memoryManagers = new ArrayList<>();
    private long nextId = 1;
    private int purgeAt = 4096;

    private V8(String globalAlias) {
        super(null, null);
        v8 = this;
        Context cx = FACTORY.enterContext();
        try {
            ScriptableObject global = cx.initSafeStandardObjects();
            js = global;
            if (globalAlias != null) {
                ScriptableObject.putProperty(global, globalAlias, global);
            }
        } finally {
            Context.exit();
        }
        objectHandle = track(this);
        locker = new V8Locker(Thread.currentThread());
    }

    public static V8 createV8Runtime() {
        return new V8(null);
    }

    /** The global object is also reachable under {@code globalAlias}. */
    public static V8 createV8Runtime(String globalAlias) {
        return new V8(globalAlias);
    }

    public static V8Object.Undefined getUndefined() {
        return UNDEFINED_VALUE;
    }

    public V8Locker getLocker() {
        return locker;
    }

    public Object executeScript(String script, String scriptName, int lineNumber) {
        return inContext(cx -> toJava(cx.evaluateString(js, script, scriptName, Math.max(lineNumber, 0), null)));
    }

    public V8Object executeObjectScript(String script) {
        return asObject(executeScript(script, "script", 0), "script");
    }

    /** Releases {@code resource} with the runtime. */
    public void registerResource(V8Value resource) {
        synchronized (resources) {
            resources.add(resource);
        }
    }

    @Override
    public void release() {
        release(true);
    }

    public void release(boolean reportMemoryLeaks) {
        synchronized (resources) {
            for (V8Value resource : resources) {
                resource.release();
            }
            resources.clear();
        }
        released = true;
    }

    public long registerCallback(JavaCallback callback, long objectHandle, String jsFunctionName) {
        return define(objectHandle, jsFunctionName, (self, args) -> {
            V8Array parameters = new V8Array(this, Context.getCurrentContext().newArray(js, args));
            try {
                return callback.invoke(receiver(self), parameters);
            } finally {
                parameters.release();
            }
        });
    }

    public long registerVoidCallback(JavaVoidCallback callback, long objectHandle, String jsFunctionName) {
        return define(objectHandle, jsFunctionName, (self, args) -> {
            V8Array parameters = new V8Array(this, Context.getCurrentContext().newArray(js, args));
            try {
                callback.invoke(receiver(self), parameters);
            } finally {
                parameters.release();
            }
            return UNDEFINED_VALUE;
        });
    }

    /** Calls {@code method} on {@code target}, each JS argument given as the parameter's type asks. */
    public long registerCallback(Object target, Method method, long objectHandle, String jsFunctionName,
                                 boolean includeReceiver) {
        Class<?>[] types = method.getParameterTypes();
        return define(objectHandle, jsFunctionName, (self, args) -> {
            Object[] javaArgs = new Object[types.length];
            int offset = 0;
            if (includeReceiver) {
                javaArgs[0] = receiver(self);
                offset = 1;
            }
            for (int i = offset; i < types.length; i++) {
                Object value = i - offset < args.length ? toJava(args[i - offset]) : UNDEFINED_VALUE;
                javaArgs[i] = coerce(value, types[i]);
            }
            try {
                Object result = method.invoke(target, javaArgs);
                return method.getReturnType() == void.class ? UNDEFINED_VALUE : result;
            } catch (InvocationTargetException e) {
                throw V8.<RuntimeException>sneaky(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** The function stays on its object but refuses further calls. */
    public void disposeMethodID(long methodId) {
        synchronized (methods) {
            JavaFunction function = methods.remove(methodId);
            if (function != null) {
                function.disposed = true;
            }
        }
    }

    // ---- used by the handle classes of this package and by MemoryManager ----

    public void addMemoryManager(MemoryManager manager) {
        synchronized (memoryManagers) {
            memoryManagers.add(manager);
        }
    }

    public void removeMemoryManager(MemoryManager manager) {
        synchronized (memoryManagers) {
            memoryManagers.remove(manager);
        }
    }

    synchronized long track(V8Value value) {
        long id = nextId++;
        handles.put(id, new WeakReference<>(value));
        if (handles.size() > purgeAt) {
            handles.values().removeIf(ref -> ref.get() == null);
            purgeAt = Math.max(4096, handles.size() * 2);
        }
        synchronized (memoryManagers) {
            for (MemoryManager manager : memoryManagers) {
                manager.created(value);
            }
        }
        return id;
    }

    synchronized void untrack(V8Value value) {
        handles.remove(value.objectHandle);
    }

    private synchronized V8Value byHandle(long handle) {
        WeakReference<V8Value> ref = handles.get(handle);
        V8Value value = ref == null ? null : ref.get();
        if (value == null || value.js == null) {
            throw new IllegalStateException("No live object with handle " + handle);
        }
        return value;
    }

    Scriptable scope() {
        return js;
    }

    Scriptable newObject() {
        return inContext(cx -> cx.newObject(js));
    }

    Scriptable newArray() {
        return inContext(cx -> cx.newArray(js, 0));
    }

    Object[] arrayArgs(V8Array array) {
        int length = array.length();
        Object[] args = new Object[length];
        for (int i = 0; i < length; i++) {
            args[i] = ScriptableObject.getProperty(array.js, i);
            if (args[i] == Scriptable.NOT_FOUND) {
                args[i] = org.mozilla.javascript.Undefined.instance;
            }
        }
        return args;
    }

    /** Runs {@code body} in a context; the outermost call also runs the promise jobs it left pending. */
    <T> T inContext(Body<T> body) {
        boolean outermost = Context.getCurrentContext() == null;
        Context cx = FACTORY.enterContext();
        try {
            T result = body.run(cx);
            if (outermost) {
                cx.processMicrotasks();
            }
            return result;
        } catch (WrappedException e) {
            throw V8.<RuntimeException>sneaky(e.getWrappedException());
        } catch (RhinoException e) {
            throw new V8ScriptException(e.sourceName(), e.lineNumber(), e.details(), e.getScriptStackTrace(), e);
        } finally {
            Context.exit();
        }
    }

    V8Value wrap(Scriptable value) {
        return (V8Value) toJava(value);
    }

    /** A JS value as J2V8 hands it to Java. */
    Object toJava(Object value) {
        if (value == null) {
            return null;
        }
        if (value == Scriptable.NOT_FOUND || org.mozilla.javascript.Undefined.isUndefined(value)) {
            return UNDEFINED_VALUE;
        }
        if (value instanceof Boolean) {
            return value;
        }
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            if (d == Math.rint(d) && d >= Integer.MIN_VALUE && d <= Integer.MAX_VALUE
                    && !(d == 0 && 1 / d < 0)) {
                return (int) d;
            }
            return d;
        }
        if (value instanceof CharSequence) {
            return value.toString();
        }
        if (value instanceof Wrapper) {
            return ((Wrapper) value).unwrap();
        }
        if (value instanceof NativeArray) {
            return new V8Array(this, (Scriptable) value);
        }
        if (value instanceof Function) {
            return new V8Function(this, (Function) value);
        }
        if (value instanceof Scriptable) {
            return new V8Object(this, (Scriptable) value);
        }
        return value.toString();
    }

    /** A Java value as JS sees it. */
    Object toJs(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof V8Value) {
            Scriptable target = ((V8Value) value).js;
            return target == null ? org.mozilla.javascript.Undefined.instance : target;
        }
        if (value instanceof Integer || value instanceof Double || value instanceof Boolean || value instanceof String) {
            return value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof CharSequence || value instanceof Character) {
            return value.toString();
        }
        throw new IllegalArgumentException("Unsupported Object of type: " + value.getClass());
    }

    private V8Object receiver(Scriptable self) {
        Object value = toJava(self);
        return value instanceof V8Object ? (V8Object) value : this;
    }

    private static Object coerce(Object value, Class<?> type) {
        if (value instanceof V8Object.Undefined) {
            return type.isInstance(value) ? value : null;
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == int.class || type == Integer.class) {
                return number.intValue();
            }
            if (type == long.class || type == Long.class) {
                return number.longValue();
            }
            if (type == double.class || type == Double.class) {
                return number.doubleValue();
            }
            if (type == float.class || type == Float.class) {
                return number.floatValue();
            }
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E sneaky(Throwable t) throws E {
        throw (E) t;
    }

    private interface Invoker {
        Object invoke(Scriptable self, Object[] args);
    }

    private long define(long objectHandle, String name, Invoker invoker) {
        V8Value owner = byHandle(objectHandle);
        long id;
        JavaFunction function = inContext(cx -> new JavaFunction(this, name, invoker));
        synchronized (methods) {
            id = nextId++;
            methods.put(id, function);
        }
        inContext(cx -> {
            ScriptableObject.putProperty(owner.js, name, function);
            return null;
        });
        return id;
    }

    private static final class JavaFunction extends BaseFunction {
        private final V8 v8;
        private final String name;
        private final Invoker invoker;
        volatile boolean disposed;

        JavaFunction(V8 v8, String name, Invoker invoker) {
            super(v8.js, ScriptableObject.getFunctionPrototype(v8.js));
            this.v8 = v8;
            this.name = name;
            this.invoker = invoker;
        }

        @Override
        public String getFunctionName() {
            return name;
        }

        @Override
        public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
            if (disposed) {
                throw ScriptRuntime.typeError("Java function " + name + " was disposed");
            }
            return v8.toJs(invoker.invoke(thisObj, args));
        }
    }

    // ---- J2V8's typed reads ----

    static int typeOf(Object value) {
        if (value == null) {
            return NULL;
        }
        if (value instanceof V8Value && ((V8Value) value).isUndefined()) {
            return UNDEFINED;
        }
        if (value instanceof Integer) {
            return INTEGER;
        }
        if (value instanceof Number) {
            return DOUBLE;
        }
        if (value instanceof Boolean) {
            return BOOLEAN;
        }
        if (value instanceof String) {
            return STRING;
        }
        if (value instanceof V8Array) {
            return V8_ARRAY;
        }
        if (value instanceof V8Function) {
            return V8_FUNCTION;
        }
        return V8_OBJECT;
    }

    static int asInteger(Object value, String what) {
        if (value instanceof Integer) {
            return (Integer) value;
        }
        throw new V8ResultUndefined(what + " is not an integer: " + value);
    }

    static double asDouble(Object value, String what) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        throw new V8ResultUndefined(what + " is not a number: " + value);
    }

    static boolean asBoolean(Object value, String what) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        throw new V8ResultUndefined(what + " is not a boolean: " + value);
    }

    static String asString(Object value, String what) {
        if (value instanceof String) {
            return (String) value;
        }
        throw new V8ResultUndefined(what + " is not a string: " + value);
    }

    static V8Object asObject(Object value, String what) {
        if (value == null || value instanceof V8Object) {
            return (V8Object) value;
        }
        throw new V8ResultUndefined(what + " is not an object: " + value);
    }

    static V8Array asArray(Object value, String what) {
        if (value == null || value instanceof V8Array) {
            return (V8Array) value;
        }
        if (value instanceof V8Object.Undefined) {
            return new V8Array.Undefined();
        }
        throw new V8ResultUndefined(what + " is not an array: " + value);
    }
}
