// Stand-in for J2V8's com.eclipsesource.v8.JavaVoidCallback: see V8.java.
package com.eclipsesource.v8;

/** A Java function that JS can call, returning nothing. */
public interface JavaVoidCallback {
    void invoke(V8Object receiver, V8Array parameters);
}
