package com.bugsnag.android;

/** Stand-in for Bugsnag's OnErrorCallback: sees each error event, and drops it by returning false. */
public interface OnErrorCallback {
    boolean onError(Event event);
}
