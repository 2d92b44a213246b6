// Stand-in for Bugsnag's com.bugsnag.android.Event (the SDK is not served): one error report, built from a
// Throwable, that the error callbacks read and enrich.
package com.bugsnag.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Event {
    private final Throwable originalError;
    private final List<Error> errors = new ArrayList<>();
    private final Map<String, Map<String, Object>> metadata = new HashMap<>();
    private Severity severity;

    Event(Throwable originalError, Severity severity) {
        this.originalError = originalError;
        this.severity = severity;
        for (Throwable t = originalError; t != null; t = t.getCause()) {
            errors.add(new Error(t.getClass().getName(), t.getMessage()));
        }
    }

    public Throwable getOriginalError() {
        return originalError;
    }

    public List<Error> getErrors() {
        return errors;
    }

    public Severity getSeverity() {
        return severity;
    }

    public void setSeverity(Severity severity) {
        this.severity = severity;
    }

    public void addMetadata(String section, String key, Object value) {
        metadata.computeIfAbsent(section, s -> new HashMap<>()).put(key, value);
    }
}
