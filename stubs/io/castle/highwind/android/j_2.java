/*
 * Stand-in for the fraud-check SDK's background clock lookup (io.castle.android:castle, not served here;
 * io.castle.highwind.* are its internals): run as a coroutine by whoever took the holder's mutex, it stores
 * the two clock readings in the holder and lets the mutex go. Only the members device.fingerprint calls.
 */
package io.castle.highwind.android;

import android.os.SystemClock;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class j_2 implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final d_2 holder;

    public j_2(d_2 holder, Continuation<? super j_2> completion) {
        this.holder = holder;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        try {
            holder.d = new Pair<>(SystemClock.elapsedRealtimeNanos(), SystemClock.uptimeMillis() * 1_000_000L);
        } finally {
            holder.e.unlock(null);
        }
        return Unit.INSTANCE;
    }
}
