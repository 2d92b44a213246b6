// Stand-in for J2V8's com.eclipsesource.v8.utils.MemoryManager: see com/eclipsesource/v8/V8.java.
package com.eclipsesource.v8.utils;

import java.util.ArrayList;
import java.util.List;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Value;

/** Releases, in one go, every handle of a runtime made while it was open, less those persisted. */
public class MemoryManager {
    private final V8 v8;
    private final List<V8Value> values = new ArrayList<>();
    private boolean released;

    public MemoryManager(V8 v8) {
        this.v8 = v8;
        v8.addMemoryManager(this);
    }

    /** Called by the runtime for each new handle. */
    public synchronized void created(V8Value value) {
        values.add(value);
    }

    /** Keeps {@code value} alive past {@link #release()}. */
    public synchronized void persist(V8Value value) {
        values.remove(value);
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        v8.removeMemoryManager(this);
        List<V8Value> toRelease;
        synchronized (this) {
            toRelease = new ArrayList<>(values);
            values.clear();
            released = true;
        }
        for (V8Value value : toRelease) {
            value.release();
        }
    }
}
