package com.bugsnag.android;

/** Stand-in for Bugsnag's Error: one throwable of an event's cause chain, by class name. */
public final class Error {
    private final String errorClass;

    Error(String errorClass) {
        this.errorClass = errorClass;
    }

    public String getErrorClass() {
        return errorClass;
    }
}
