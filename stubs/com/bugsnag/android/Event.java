package com.bugsnag.android;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for Bugsnag's Event: one reported error, its causes, severity and metadata. */
public final class Event {
    private final Throwable originalError;
    private final List<Error> errors = new ArrayList<>();
    private final Map<String, Map<String, Object>> metadata = new LinkedHashMap<>();
    private Severity severity = Severity.WARNING;
    private String groupingHash;

    Event(Throwable originalError) {
        this.originalError = originalError;
        for (Throwable t = originalError; t != null; t = t.getCause()) {
            errors.add(new Error(t.getClass().getName()));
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

    public void setGroupingHash(String groupingHash) {
        this.groupingHash = groupingHash;
    }

    public void addMetadata(String section, String key, Object value) {
        metadata.computeIfAbsent(section, s -> new LinkedHashMap<>()).put(key, value);
    }

    Map<String, Map<String, Object>> getMetadata() {
        return metadata;
    }
}
