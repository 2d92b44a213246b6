// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), served by no registry the build uses: called members only.
package com.github.mikephil.charting.utils;

import java.util.ArrayDeque;

/** Reuses objects of one kind; new ones are made from a template. */
public class ObjectPool<T extends ObjectPool.Poolable> {
    public abstract static class Poolable {
        protected abstract Poolable instantiate();
    }

    private final int capacity;
    private final T template;
    private final ArrayDeque<T> objects = new ArrayDeque<>();

    private ObjectPool(int capacity, T template) {
        this.capacity = capacity;
        this.template = template;
    }

    public static <T extends Poolable> ObjectPool<T> create(int capacity, T template) {
        return new ObjectPool<>(capacity, template);
    }

    @SuppressWarnings("unchecked")
    public synchronized T get() {
        T object = objects.poll();
        return object != null ? object : (T) template.instantiate();
    }

    public synchronized void recycle(T object) {
        if (objects.size() < capacity) objects.push(object);
    }

    public int getPoolCapacity() { return capacity; }
}
