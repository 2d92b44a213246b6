// Stand-in for Bugsnag's com.bugsnag.android.OnErrorCallback (the SDK is not served): returning false drops
// the report.
package com.bugsnag.android;

public interface OnErrorCallback {
    boolean onError(Event event);
}
