// Stand-in for Bugsnag's com.bugsnag.android.Configuration (the SDK is not served): the settings App passes to
// Bugsnag.start.
package com.bugsnag.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Configuration {
    final String apiKey;
    final List<OnErrorCallback> callbacks = new ArrayList<>();
    final Map<String, Map<String, Object>> metadata = new HashMap<>();
    private Set<String> enabledReleaseStages;
    private String releaseStage;

    public Configuration(String apiKey) {
        this.apiKey = apiKey;
    }

    public Set<String> getEnabledReleaseStages() {
        return enabledReleaseStages;
    }

    public void setEnabledReleaseStages(Set<String> stages) {
        this.enabledReleaseStages = stages;
    }

    public String getReleaseStage() {
        return releaseStage;
    }

    public void setReleaseStage(String releaseStage) {
        this.releaseStage = releaseStage;
    }

    public void addMetadata(String section, String key, Object value) {
        metadata.computeIfAbsent(section, s -> new HashMap<>()).put(key, value);
    }

    public void addOnError(OnErrorCallback callback) {
        callbacks.add(callback);
    }
}
