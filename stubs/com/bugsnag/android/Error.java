// Stand-in for Bugsnag's com.bugsnag.android.Error (the SDK is not served): one exception in an Event's chain.
package com.bugsnag.android;

public class Error {
    private final String errorClass;
    private final String errorMessage;

    Error(String errorClass, String errorMessage) {
        this.errorClass = errorClass;
        this.errorMessage = errorMessage;
    }

    public String getErrorClass() {
        return errorClass;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
