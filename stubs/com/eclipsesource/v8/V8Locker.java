// Stand-in for J2V8's com.eclipsesource.v8.V8Locker: see V8.java.
package com.eclipsesource.v8;

/** Names the thread that created a runtime (the one its owner runs JS on). */
public class V8Locker {
    private final Thread thread;

    V8Locker(Thread thread) {
        this.thread = thread;
    }

    public Thread getThread() {
        return thread;
    }
}
