// Stand-in for J2V8's com.eclipsesource.v8.JavaCallback (its Android natives do not load on a JVM): see V8.java.
package com.eclipsesource.v8;

/** A Java function that JS can call, returning a value. */
public interface JavaCallback {
    Object invoke(V8Object receiver, V8Array parameters);
}
