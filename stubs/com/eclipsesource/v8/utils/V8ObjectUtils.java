// Stand-in for J2V8's com.eclipsesource.v8.utils.V8ObjectUtils: see com/eclipsesource/v8/V8.java.
package com.eclipsesource.v8.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;

/**
 * Copies between JS and Java structures: arrays to lists, objects to maps (functions left out, undefined kept as
 * V8.getUndefined()), and back.
 */
public class V8ObjectUtils {
    private static final Object IGNORE = new Object();

    private V8ObjectUtils() {
    }

    public static List<Object> toList(V8Array array) {
        return toList(array, null);
    }

    public static List<Object> toList(V8Array array, TypeAdapter adapter) {
        if (array == null) {
            return null;
        }
        List<Object> result = new ArrayList<>();
        int length = array.length();
        for (int i = 0; i < length; i++) {
            Object value = toJava(array.get(i), adapter);
            if (value != IGNORE) {
                result.add(value);
            }
        }
        return result;
    }

    public static Map<String, Object> toMap(V8Object object) {
        return toMap(object, null);
    }

    public static Map<String, Object> toMap(V8Object object, TypeAdapter adapter) {
        if (object == null) {
            return null;
        }
        Map<String, Object> result = new HashMap<>();
        for (String key : object.getKeys()) {
            Object value = toJava(object.get(key), adapter);
            if (value != IGNORE) {
                result.put(key, value);
            }
        }
        return result;
    }

    private static Object toJava(Object value, TypeAdapter adapter) {
        int type = typeOf(value);
        if (adapter != null) {
            Object adapted = adapter.adapt(type, value);
            if (adapted != TypeAdapter.DEFAULT) {
                return adapted;
            }
        }
        if (value instanceof V8Function) {
            return IGNORE;
        }
        if (value instanceof V8Array && !((V8Array) value).isUndefined()) {
            return toList((V8Array) value, adapter);
        }
        if (value instanceof V8Object && !((V8Object) value).isUndefined()) {
            return toMap((V8Object) value, adapter);
        }
        return value;
    }

    private static int typeOf(Object value) {
        if (value == null) {
            return V8Value.NULL;
        }
        if (value instanceof V8Value && ((V8Value) value).isUndefined()) {
            return V8Value.UNDEFINED;
        }
        if (value instanceof Integer) {
            return V8Value.INTEGER;
        }
        if (value instanceof Number) {
            return V8Value.DOUBLE;
        }
        if (value instanceof Boolean) {
            return V8Value.BOOLEAN;
        }
        if (value instanceof String) {
            return V8Value.STRING;
        }
        if (value instanceof V8Array) {
            return V8Value.V8_ARRAY;
        }
        if (value instanceof V8Function) {
            return V8Value.V8_FUNCTION;
        }
        return V8Value.V8_OBJECT;
    }

    public static V8Array toV8Array(V8 v8, List<?> list) {
        V8Array result = new V8Array(v8);
        for (Object value : list) {
            result.push(toV8(v8, value));
        }
        return result;
    }

    private static V8Object toV8Object(V8 v8, Map<String, ?> map) {
        V8Object result = new V8Object(v8);
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            Object value = toV8(v8, entry.getValue());
            if (value instanceof V8Value) {
                result.add(entry.getKey(), (V8Value) value);
            } else if (value == null) {
                result.addNull(entry.getKey());
            } else if (value instanceof Boolean) {
                result.add(entry.getKey(), (Boolean) value);
            } else if (value instanceof Integer) {
                result.add(entry.getKey(), (Integer) value);
            } else if (value instanceof Number) {
                result.add(entry.getKey(), ((Number) value).doubleValue());
            } else {
                result.add(entry.getKey(), value.toString());
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static Object toV8(V8 v8, Object value) {
        if (value instanceof Map) {
            return toV8Object(v8, (Map<String, ?>) value);
        }
        if (value instanceof List) {
            return toV8Array(v8, (List<?>) value);
        }
        return value;
    }
}
