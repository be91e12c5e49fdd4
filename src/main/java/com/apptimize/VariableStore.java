/*
 * Connects app code to an ExperimentEngine and, through static helpers, parses SDK configuration.
 * To run a test, runTest looks up a TestDescriptor for a feature and invokeTest calls the matching
 * variant method by reflection, falling back to baseline(). getVariable checks an engine value
 * against the variable's declared type before returning it, and returns the variable's default
 * when the value is missing or does not match. Most other instance methods hand straight to the
 * engine. The static helpers check a Properties object against an allowed key set and map some
 * values through lookup tables, all built from constants unmasked by prepareChars and decode while
 * the class loads.
 */
package com.apptimize;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Interface to the Variable store.  This class holds
 * references to the back end engine, and
 * provides methods for storing or retrieving test variable results.
 */
public class VariableStore {
    /**
     * Used as the tag on every log call in this class.
     */
    private static final String logTag = VariableStore.class.getSimpleName();

    // Masked string constants, decoded once when the class is loaded.
    private static final String[] strings = {decode(prepareChars("")),
            decode(prepareChars("")), decode(prepareChars("")),
            decode(prepareChars("")), decode(prepareChars("")),
            decode(prepareChars("")), decode(prepareChars("")),
            decode(prepareChars("")), decode(prepareChars("")),
            decode(prepareChars("")), decode(prepareChars("")),
            decode(prepareChars("")), decode(prepareChars("")),
            decode(prepareChars("")),
            decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
            decode(prepareChars("")), decode(prepareChars("")),
            decode(prepareChars("")), decode(prepareChars("")),
            decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
            decode(prepareChars("")),
            decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
            decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
            decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
            decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
            decode(prepareChars("")),
            decode(prepareChars("")),
            decode(prepareChars("")),
            decode(prepareChars("")),
            decode(prepareChars("")),
            decode(prepareChars("")), decode(prepareChars("")),
            decode(prepareChars("")), decode(prepareChars("")),
            decode(prepareChars("")),
            decode(prepareChars("")), decode(prepareChars("")),
            decode(prepareChars("")), decode(prepareChars("")),
            decode(prepareChars("")),
            decode(prepareChars("")),
            decode(prepareChars("")),
            decode(prepareChars("")),
            decode(prepareChars("")),
            decode(prepareChars("")),
            decode(prepareChars("")),
            decode(prepareChars("")), decode(prepareChars("")),
            decode(prepareChars("")), decode(prepareChars("")),
            decode(prepareChars("")),
            decode(prepareChars(""))};

    /**
     * All fields are final and set only by the constructor; most public methods delegate straight
     * to engine, so it must be non-null before they are used.
     */
    private final ExperimentEngine engine;
    private final EventTracker tracker;
    private final ErrorReporter errorReporter;
    private final Context context;
    private final String apiKey;
    /**
     * The two cache handles are used only by clearCaches.
     */
    private final CacheHandle primaryCache;
    private final CacheHandle secondaryCache;
    private final ApptimizeOptions options;

    /**
     * Stores its arguments as given with no checks; a null engine surfaces later as a
     * NullPointerException from the delegating methods.
     */
    public VariableStore(ExperimentEngine engine, EventTracker tracker,
                         ErrorReporter errorReporter, Context context,
                         String apiKey, CacheHandle primaryCache, CacheHandle secondaryCache,
                         ApptimizeOptions options) {
        this.engine = engine;
        this.tracker = tracker;
        this.errorReporter = errorReporter;
        this.context = context;
        this.apiKey = apiKey;
        this.primaryCache = primaryCache;
        this.secondaryCache = secondaryCache;
        this.options = options;
    }

    /**
     * Returns the RuntimeException a variant threw, or one raised while handling it, instead of
     * throwing it, so the caller decides whether to rethrow; null means the variant ran, or
     * baseline ran after a lookup or access failure, or a non-runtime failure was only logged.
     */
    public static RuntimeException invokeTest(ApptimizeTest test, TestDescriptor descriptor, String variantName, ExperimentEngine engine) {
        // Used as the method name when no descriptor was resolved.
        String methodName = strings[23];
        try {
            if (descriptor != null) {
                methodName = descriptor.getMethodName();
            }
            Method method = null;
            try {
                // getMethod finds only public methods, inherited ones included, that take no
                // parameters.
                method = test.getClass().getMethod(methodName);
            } catch (NoSuchMethodException e) {
                String alternateName = null;
                String reportedName = methodName;
                // For the first marker, the error log keeps the original name; for the second, it
                // reports the rewritten name.
                if (methodName.contains(strings[6])) {
                    alternateName = methodName.replace(strings[17], strings[32]);
                } else if (methodName.contains(strings[12])) {
                    alternateName = methodName.replace(strings[10], strings[22]);
                    reportedName = alternateName;
                }

                if (alternateName != null) {
                    try {
                        // On success, methodName switches to the rewritten name so later logs show
                        // the method that actually ran; a second miss is ignored and leaves method
                        // null.
                        method = test.getClass().getMethod(alternateName);
                        methodName = alternateName;
                    } catch (NoSuchMethodException e2) {}
                }

                // Neither name matched; fall back to baseline
                if (method == null) {
                    Log.error(logTag, strings[18] + reportedName + strings[8] + variantName + strings[33]);
                    methodName = strings[28];
                    // If baseline() itself throws a RuntimeException, the outer catch logs it and
                    // returns it.
                    test.baseline();
                    return null;
                }
            }

            if (descriptor != null) {
                Log.debug(logTag, strings[25] + variantName + strings[35] + methodName + strings[27]);
            }

            // Any declared exception not assignable to RuntimeException disqualifies the method:
            // declaring IOException, or even an Error subclass, sends control to baseline()
            // instead.
            Class<?>[] exceptions = method.getExceptionTypes();
            for (Class<?> exception : exceptions) {
                if (RuntimeException.class.isAssignableFrom(exception) == false) {
                    Log.error(logTag, strings[7] + methodName + strings[30] + variantName + strings[13]);
                    methodName = strings[36];
                    test.baseline();
                    return null;
                }
            }

            // Participation is recorded only for a variant chosen by a descriptor, and only before
            // the call, so it is recorded even if the variant then fails.
            if (descriptor != null && engine != null) {
                engine.recordParticipation(MessageFormatter.format(strings[20], null, variantName));
            }

            try {
                method.invoke(test);
            } catch (IllegalAccessException e) {
                Log.error(logTag, strings[15] + methodName + strings[9] + variantName + strings[11], e);
                methodName = strings[34];
                test.baseline();
            } catch (InvocationTargetException e) {
                // InvocationTargetException wraps what the variant threw; a runtime cause is
                // handed back, any other cause is logged and the method returns null.
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    Log.error(logTag, strings[14] + methodName + strings[16] + variantName + strings[5], e);
                    return (RuntimeException)e.getCause();
                }
                Log.error(logTag, strings[29] + methodName + strings[26] + variantName + strings[24], e);
            }
        } catch (RuntimeException e) {
            Log.error(logTag, strings[31] + methodName + strings[21] + variantName + strings[19], e);
            return e;
        }

        return null;
    }

    /**
     * Only a TestDescriptor value selects a variant; a null or other value leaves descriptor null,
     * so invokeTest falls back to its default method name. featureName is passed on as the variant
     * name used in invokeTest's logs and participation key.
     */
    public RuntimeException runTest(String featureName, ApptimizeTest test) {
        TestDescriptor descriptor = null;
        try {
            String variantName = MessageFormatter.format(strings[42], null, featureName);
            ExperimentValue value = engine.getValue(variantName);
            if (value == null) {
                Log.warn(logTag, strings[37] + featureName + strings[41]);
            } else if (value instanceof TestDescriptor) {
                descriptor = (TestDescriptor) value;
            } else {
                Log.debug(logTag, strings[38] + featureName + strings[40]);
            }
        } catch (Exception e) {
            Log.severe(logTag, strings[39], e);
            try {
                test.baseline();
            } catch (RuntimeException e3) {
                return e3;
            }
            return null;
        }
        return invokeTest(test, descriptor, featureName, engine);
    }

    public ExperimentEngine getEngine() {
        return engine;
    }

    public EventTracker getTracker() {
        return tracker;
    }

    /**
     * The record methods pass arguments to the engine unchanged.
     */
    public void recordEvent(String eventName) {
        engine.recordEvent(eventName);
    }

    public void recordMetric(String eventName, double eventData) {
        engine.recordMetric(eventName, eventData);
    }

    public void recordValue(String eventName, double eventData) {
        engine.recordValue(eventName, eventData);
    }

    public void recordEventWithProperties(String eventName, EventCategory category, Map<String, Object> properties) {
        // Copies the caller's map so later changes by the caller do not reach the engine; a null
        // map makes the HashMap constructor throw NullPointerException.
        properties = new HashMap<>(properties);
        engine.recordEventWithProperties(eventName, category, properties);
    }

    /**
     * Returns the value of the given variable, or its default value when it can't be resolved.
     */
    public <T> T getVariable(ApptimizeVar<T> variable) {
        // Fetched first so every early return below can use it.
        T defaultValue = VariableAccessor.getDefaultValue(variable);

        String key = VariableAccessor.getKey(variable);
        ExperimentValue experimentValue = engine.getValue(key);
        if (experimentValue == null) {
            Log.warn(logTag, strings[58] + MessageFormatter.describe(key) + strings[51]);
            return defaultValue;
        }

        // On a type mismatch, the error is logged and recorded as VariableHasWrongType, and
        // participation is not recorded.
        if (!experimentValue.getType().equals(VariableAccessor.getType(variable))) {
            Log.error(logTag, strings[54] + MessageFormatter.describe(key) + strings[50] + experimentValue.getType() + strings[59]);
            errorReporter.getErrorLog().record(ErrorCode.VariableHasWrongType);
            return defaultValue;
        }

        // When the variable carries this string, the engine value must be a StringExperimentValue
        // equal to it exactly; otherwise the default is returned with the same error code.
        String variableFirebaseString = VariableAccessor.getFirebaseString(variable);
        if (variableFirebaseString != null) {
            if (!(experimentValue instanceof StringExperimentValue)) {
                Log.error(logTag, strings[52] + MessageFormatter.describe(key) + strings[57]);
                errorReporter.getErrorLog().record(ErrorCode.VariableHasWrongType);
                return defaultValue;
            }
            String value = ((StringExperimentValue) experimentValue).getStringValue();
            if (!variableFirebaseString.equals(value)) {
                Log.error(logTag, strings[56] + MessageFormatter.describe(key) + strings[53] + value + strings[55]);
                errorReporter.getErrorLog().record(ErrorCode.VariableHasWrongType);
                return defaultValue;
            }
        }

        // Participation is recorded only after every check has passed, including when
        // usesDefault() then returns the default.
        engine.recordParticipation(key);
        // The cast is unchecked because of type erasure; agreement between the value and T rests
        // on the getType comparison above.
        T result = experimentValue.usesDefault()
                ? defaultValue
                : (T) experimentValue.getValue();
        Log.debug(logTag, strings[49] + MessageFormatter.describe(key) + strings[48] + result + "");
        return result;
    }

    /**
     * Override and scope calls go to the engine; getScope returns whatever map the engine returns.
     */
    public void setOverride(String key, Object value) {
        engine.setOverride(key, value);
    }

    public void setScopedOverride(ScopeKey scopeKey, String key, Object value) {
        engine.setScopedOverride(scopeKey, key, value);
    }

    public void setScopedOverrides(ScopeKey scopeKey, Map<String,Object> values) {
        engine.setScopedOverrides(scopeKey, values);
    }

    public void clearScope(ScopeKey scopeKey) {
        engine.clearScope(scopeKey);
    }

    public Map<String,Object> getScope(ScopeKey scopeKey) {
        return engine.getScope(scopeKey);
    }

    public Map<String, ApptimizeTestInfo> getTestInfo() {
        return engine.getTestInfo();
    }

    public String getSessionId() {
        return engine.getSessionId();
    }

    public void setExperimentRunListener(Apptimize.OnExperimentRunListener listener) {
        engine.setExperimentRunListener(listener);
    }

    /**
     * Clears primary before secondary; an exception from the first clear leaves the second cache
     * untouched.
     */
    public void clearCaches() {
        primaryCache.getCache().clear();
        secondaryCache.getCache().clear();
    }

    public Context getContext() {
        return context;
    }

    public String getApiKey() {
        return apiKey;
    }

    public ApptimizeOptions getOptions() {
        return options;
    }

    // Validation --------------------------------

    static final Set<String> allowedKeys = Collections.unmodifiableSet(new HashSet<String>() {
        {
            // The only property names validateProperties accepts; the set is filled by an instance
            // initializer and then wrapped as unmodifiable.
            add(decode(prepareChars("")));
            add(decode(prepareChars("")));
            add(decode(prepareChars("")));
            add(decode(prepareChars("")));
            add(decode(prepareChars("")));
            add(decode(prepareChars("")));
            add(decode(prepareChars("")));
        }
    });

    static final Map<String,String> regionMap = Collections.unmodifiableMap(new HashMap<String, String>() {
        {
            // Maps an accepted value of the region property to the endpoint that getEndpoint
            // returns through lookupMapped.
            put(decode(prepareChars("")), decode(prepareChars("")));
            put(decode(prepareChars("")), decode(prepareChars("")));
            put(decode(prepareChars("")), decode(prepareChars("")));
        }
    });

    static final Map<String,String> environmentMap = Collections.unmodifiableMap(new HashMap<String, String>() {
        {
            // Maps an accepted value of the environment property to the result of getEnvironment,
            // through lookupMapped.
            put(decode(prepareChars("")), decode(prepareChars("")));
            put(decode(prepareChars("")), decode(prepareChars("")));
            put(decode(prepareChars("")), decode(prepareChars("")));
        }
    });

    /**
     * Throws SdkException naming the first key that is not in allowedKeys or whose value is not a
     * String, since getProperty returns null for those; propertyNames also lists keys from default
     * Properties.
     */
    public static void validateProperties(Properties properties) {
        Enumeration<?> names = properties.propertyNames();
        while (names.hasMoreElements()) {
            String key = (String) names.nextElement();
            String value = properties.getProperty(key);
            if (value == null || allowedKeys.contains(key) == false) {
                throw new SdkException(strings[47] + key);
            }
            // Trims values in place so later lookups see clean text: " x " is stored as "x" before
            // any map lookup.
            properties.setProperty(key, value.trim());
        }
    }

    /**
     * Returns null when mainKey is absent; throws SdkException naming the key and the value when
     * the value has no mapping; otherwise returns the mapped value.
     */
    private static String lookupMapped(Properties properties, String mainKey, Map<String,String> map) {
        if (properties.containsKey(mainKey)) {
            String requested = properties.getProperty(mainKey);
            if (!map.containsKey(requested)) {
                throw new SdkException(strings[0] + mainKey + strings[1] + requested);
            }
            return map.get(requested);
        }
        return null;
    }

    /**
     * Returns the property read at strings[4] when strings[3] is present, and otherwise falls back
     * to the region lookup, which can return null or throw.
     */
    public static String getEndpoint(Properties properties) {
        return properties.containsKey(strings[3])
                ? properties.getProperty(strings[4])
                : lookupMapped(properties, strings[2], regionMap);
    }

    /**
     * Same pattern as getEndpoint, using the environment keys and environmentMap.
     */
    public static String getEnvironment(Properties properties) {
        return properties.containsKey(strings[44])
                ? properties.getProperty(strings[46])
                : lookupMapped(properties, strings[45], environmentMap);
    }

    /**
     * Three-state result: null when unset; Boolean.valueOf gives true only for "true" in any case,
     * so "yes" gives false.
     */
    public static Boolean getBooleanOrNull(Properties properties) {
        String property = properties.getProperty(strings[43]);
        return null != property ? Boolean.valueOf(property) : null;
    }

    public static String getStringProperty(Properties properties) {
        return properties.getProperty(strings[60]);
    }

    /**
     * Unlike getBooleanOrNull, a missing property reads as false.
     */
    public static boolean getBooleanProperty(Properties properties) {
        String property = properties.getProperty(strings[61]);
        return null != property ? Boolean.valueOf(property) : false;
    }

    /**
     * "12" gives 12L; a value such as "12.5" or an empty one throws SdkException; an absent
     * property gives null.
     */
    public static Long getLongProperty(Properties properties) throws SdkException {
        Long result = null;
        String property = properties.getProperty(strings[63]);
        if (property != null) {
            try {
                result = Long.parseLong(property);
            } catch (NumberFormatException e) {
                throw new SdkException(strings[62]);
            }
        }
        return result;
    }

    /**
     * Only a one-character input gets this extra XOR with 0x5b before decode applies its position
     * keys.
     */
    private static char[] prepareChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x5b;
        }
        return chars;
    }

    // Removes the rolling XOR mask from a string constant.
    private static String decode(char[] chars) {
        // XORs each char with one of five keys chosen by position modulo 5, so position 7 uses 7 %
        // 5 = 2 and key 101; applying the same XOR twice gives back the input.
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 5;
                    break;
                case 1:
                    key = 38;
                    break;
                case 2:
                    key = 101;
                    break;
                case 3:
                    key = 60;
                    break;
                default:
                    key = 91;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        // Interning makes equal constants share one String instance.
        return new String(chars).intern();
    }

}
