/*
 * Resolves experiment values for keys from two sources: global overrides, then scopes of overrides
 * searched in the order they were first set. A found raw object is wrapped as an ExperimentValue.
 * Participation creates one test info per key and tells an optional listener on every call.
 * Recorded events go to the request queue as unbuilt properties builders. Every method that
 * touches the maps or the listener is synchronized on the engine, so lookups see a consistent
 * state.
 */
package com.apptimize;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The back end behind {@link VariableStore}: overrides and scopes of values, participation
 * in tests, and events put on the {@link RequestQueue}.
 */
public class ExperimentEngine {

    private final RequestQueue requestQueue;
    /**
     * Random per engine and fixed for its lifetime; the field is final, so getSessionId needs no
     * lock.
     */
    private final String sessionId = UUID.randomUUID().toString();
    /**
     * Global overrides, checked before any scope.
     */
    private final Map<String, Object> overrides = new HashMap<String, Object>();
    // Kept in the order the scopes were first set
    private final Map<ScopeKey, Map<String, Object>> scopes = new LinkedHashMap<ScopeKey, Map<String, Object>>();
    /**
     * One entry per key that has participated; later calls keep the first entry.
     */
    private final Map<String, ApptimizeTestInfo> testInfo = new HashMap<String, ApptimizeTestInfo>();
    /**
     * Null means no one is told of participation; it is read and written only under the engine's
     * lock.
     */
    private Apptimize.OnExperimentRunListener listener;

    public ExperimentEngine(RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
    }

    public synchronized void setOverride(String key, Object value) {
        overrides.put(key, value);
    }

    public synchronized void setScopedOverride(ScopeKey scope, String key, Object value) {
        // The scope's map is created on first use, which fixes its place in the lookup order;
        // clearing and then setting again moves the scope to the end.
        scopes.computeIfAbsent(scope, s -> new HashMap<String, Object>()).put(key, value);
    }

    public synchronized void setScopedOverrides(ScopeKey scope, Map<String, Object> values) {
        // Merges into the scope, replacing keys that are given and keeping the others.
        scopes.computeIfAbsent(scope, s -> new HashMap<String, Object>()).putAll(values);
    }

    public synchronized void clearScope(ScopeKey scope) {
        // Removes the whole scope, so its keys then resolve from other scopes or to null.
        scopes.remove(scope);
    }

    public synchronized Map<String, Object> getScope(ScopeKey scope) {
        // Returns a copy, so callers cannot change the stored scope, and an empty map for a scope
        // that was never set.
        return new HashMap<String, Object>(scopes.getOrDefault(scope, Collections.<String, Object>emptyMap()));
    }

    /**
     * An override wins; otherwise the first scope in insertion order with a non-null value wins.
     * For example, with no override, scope A set first with size=3 and scope B with size=5, the
     * result is 3.
     */
    public synchronized ExperimentValue getValue(String key) {
        Object value = overrides.get(key);
        for (Map<String, Object> scope : scopes.values()) {
            // The loop runs on after a match, but this null check keeps later scopes from
            // replacing the value already found.
            if (value == null) {
                value = scope.get(key);
            }
        }
        // Null comes back as null, and values stored already wrapped, such as a TestDescriptor,
        // are returned as stored.
        if (value == null || value instanceof ExperimentValue) {
            return (ExperimentValue) value;
        }
        if (value instanceof String) {
            // Strings get the string subtype, so callers can read them through getStringValue.
            return new StringExperimentValue((String) value);
        }
        // Any other object is wrapped with its runtime class as the type; for example, 3 gets type
        // Integer.
        return new ExperimentValue(value.getClass(), value);
    }

    public synchronized void recordParticipation(String key) {
        // Only the first participation for a key creates info; repeats keep it.
        if (!testInfo.containsKey(key)) {
            testInfo.put(key, new ApptimizeTestInfo(key));
        }
        if (listener != null) {
            // The listener is called while the engine's lock is held, on every participation and
            // not just the first.
            listener.onExperimentRun(key);
        }
    }

    public synchronized Map<String, ApptimizeTestInfo> getTestInfo() {
        return new HashMap<String, ApptimizeTestInfo>(testInfo);
    }

    public String getSessionId() {
        return sessionId;
    }

    public synchronized void setExperimentRunListener(Apptimize.OnExperimentRunListener listener) {
        this.listener = listener;
    }

    public void recordEvent(String name) {
        // A plain event carries no properties.
        recordEventWithProperties(name, EventCategory.EVENT, Collections.<String, Object>emptyMap());
    }

    public void recordMetric(String name, double value) {
        // Metrics and values both send a single "value" property; only the category differs.
        recordEventWithProperties(name, EventCategory.METRIC, Collections.<String, Object>singletonMap("value", value));
    }

    public void recordValue(String name, double value) {
        recordEventWithProperties(name, EventCategory.VALUE, Collections.<String, Object>singletonMap("value", value));
    }

    public void recordEventWithProperties(String name, EventCategory category, Map<String, Object> properties) {
        // Not synchronized; the queue receives the unbuilt builder. The tests show the queue holds
        // builders until a dispatcher is attached.
        requestQueue.add(PropertiesEvent.newBuilder().setName(name).setCategory(category).setProperties(properties));
    }

}
