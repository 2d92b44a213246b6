// Stand-in for Bugsnag's com.bugsnag.android.Severity (the SDK is not served).
package com.bugsnag.android;

public enum Severity {
    ERROR, WARNING, INFO
}
