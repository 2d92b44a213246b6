package com.bugsnag.android;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Stand-in for Bugsnag's Configuration: the settings and callbacks the stand-in client starts with. */
public final class Configuration {
    final String apiKey;
    final List<OnErrorCallback> callbacks = new ArrayList<>();
    final Map<String, Map<String, Object>> metadata = new LinkedHashMap<>();
    private Set<String> enabledReleaseStages;
    private String releaseStage;

    public Configuration(String apiKey) {
        this.apiKey = apiKey;
    }

    public Set<String> getEnabledReleaseStages() {
        return enabledReleaseStages;
    }

    public void setEnabledReleaseStages(Set<String> stages) {
        enabledReleaseStages = stages;
    }

    public String getReleaseStage() {
        return releaseStage;
    }

    public void setReleaseStage(String stage) {
        releaseStage = stage;
    }

    public void addMetadata(String section, String key, Object value) {
        metadata.computeIfAbsent(section, s -> new LinkedHashMap<>()).put(key, value);
    }

    public void addOnError(OnErrorCallback callback) {
        callbacks.add(callback);
    }
}
