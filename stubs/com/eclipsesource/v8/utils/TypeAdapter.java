// Stand-in for J2V8's com.eclipsesource.v8.utils.TypeAdapter: see com/eclipsesource/v8/V8.java.
package com.eclipsesource.v8.utils;

/** Maps one value while V8ObjectUtils copies a JS structure; {@link #DEFAULT} asks for the usual mapping. */
public interface TypeAdapter {
    Object DEFAULT = new Object();

    /** @param type the value's V8Value type constant */
    Object adapt(int type, Object value);
}
