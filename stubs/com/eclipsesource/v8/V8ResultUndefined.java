// Stand-in for J2V8's com.eclipsesource.v8.V8ResultUndefined: see V8.java.
package com.eclipsesource.v8;

/** Thrown when a typed read or call finds undefined or a value of another type. */
public class V8ResultUndefined extends RuntimeException {
    public V8ResultUndefined(String message) {
        super(message);
    }
}
