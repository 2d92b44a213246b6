// Stand-in for Bugsnag's com.bugsnag.android.BreadcrumbType (the SDK is not served).
package com.bugsnag.android;

public enum BreadcrumbType {
    MANUAL, NAVIGATION, STATE
}
