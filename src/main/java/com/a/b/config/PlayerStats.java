/*
 * Collects playback statistics: a name/value pair, an error count, a url, a format, and a map of
 * named durations. Strings start empty rather than null, and the error count starts at 0.
 * Durations are added by key and read back by key. getDurationKeys lists the keys that can be
 * read.
 */
package com.a.b.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerStats {
    private String name = "";
    private String value = "";
    /**
     * Each key holds one duration. Calling putDuration again with the same key replaces the
     * earlier value.
     */
    private Map<String, Long> durations = new HashMap<>();
    private int errorCount = 0;

    private String url = "";
    private String format = "";

    public String getValue() {
        return this.value;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void putDuration(String key, long duration) {
        this.durations.put(key, duration);
    }

    public int getErrorCount() {
        return this.errorCount;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    /**
     * Only keys listed by getDurationKeys can be read. Any other key finds no entry, and unboxing
     * that null to long throws NullPointerException.
     */
    public long getDuration(String key) {
        return this.durations.get(key);
    }

    /**
     * Returns a new list copied from the key set, so editing it leaves the map unchanged. Its
     * order follows HashMap iteration, not insertion.
     */
    public List<String> getDurationKeys() {
        List<String> keys = new ArrayList<>();
        keys.addAll(this.durations.keySet());
        return keys;
    }

    public String getFormat() {
        return this.format;
    }
}
